package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The feature-selection method of the genetic algorithm: it names the chromosome class it evolves, and
 * measures a chromosome by the measure of the attributes it selects.
 *
 * @param <Chr> the type of the chromosomes.
 */
public interface ReductionAlgorithm<Chr extends Chromosome<?>> extends OptimizationAlgorithm {
    Class<Chr> getChromosomeClass();
}
