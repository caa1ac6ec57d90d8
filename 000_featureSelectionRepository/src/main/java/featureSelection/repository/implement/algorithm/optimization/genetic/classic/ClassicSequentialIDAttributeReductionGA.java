/*
 * Classic genetic reduction variant that only forwards the chromosome class to its base and
 * reports "GA-Classic(SeqID)" as its short name.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.classic;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class ClassicSequentialIDAttributeReductionGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {

    public ClassicSequentialIDAttributeReductionGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-Classic(SeqID)";
    }
}
