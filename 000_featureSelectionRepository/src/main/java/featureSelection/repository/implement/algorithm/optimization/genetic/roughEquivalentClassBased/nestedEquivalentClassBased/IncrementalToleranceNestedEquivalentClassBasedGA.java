package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalToleranceNestedEquivalentClassBasedStrategy;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.RoughEquivalentClassBasedGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA on incomplete data by tolerance nested equivalence classes (I-NEC): the fitness of a chromosome is the
 * tolerance positive region of its attributes over the equivalence classes of all attributes (see the I-NEC
 * initiate), a missing value counting as a value.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class IncrementalToleranceNestedEquivalentClassBasedGA<Chr extends Chromosome<?>> extends RoughEquivalentClassBasedGA<Chr>
        implements IncrementalToleranceNestedEquivalentClassBasedStrategy {

    public IncrementalToleranceNestedEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        return "GA-I-NEC";
    }
}
