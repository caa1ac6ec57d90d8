package featureSelection.repository.implement.algorithm.optimization.genetic.classic;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA on the classic calculations whose equivalence classes are found by sorting.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class ClassicSequentialAttributeReductionGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {

    public ClassicSequentialAttributeReductionGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-Classic(Seq)";
    }
}
