package featureSelection.repository.implement.algorithm.optimization.genetic.classic;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA on the classic calculations whose equivalence classes are found by sorting object ids.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class ClassicSequentialIDAttributeReductionGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {

    public ClassicSequentialIDAttributeReductionGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-Classic(SeqID)";
    }
}
