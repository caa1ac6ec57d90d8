/*
 * An OptimizationAlgorithm for genetic reduction that also reports its chromosome class, typed so
 * callers receive Class<Chr> without casting.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public interface ReductionAlgorithm<Chr extends Chromosome<?>> extends OptimizationAlgorithm {
    Class<Chr> getChromosomeClass();
}
