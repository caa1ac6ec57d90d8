package featureSelection.repository.implement.algorithm.optimization.genetic.classic;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA on the classic calculations whose equivalence classes are gathered in a hash map.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class ClassicHashMapAttributeReductionGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {

    public ClassicHashMapAttributeReductionGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-Classic(Hash)";
    }
}
