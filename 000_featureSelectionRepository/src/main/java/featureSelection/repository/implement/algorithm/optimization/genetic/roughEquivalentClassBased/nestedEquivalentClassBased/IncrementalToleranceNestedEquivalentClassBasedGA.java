/*
 * Binds the rough equivalent class genetic algorithm to the incremental tolerance nested
 * equivalent class strategy interface and gives it a label, with no behaviour of its own.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalToleranceNestedEquivalentClassBasedStrategy;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.RoughEquivalentClassBasedGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class IncrementalToleranceNestedEquivalentClassBasedGA<Chr extends Chromosome<?>> extends RoughEquivalentClassBasedGA<Chr>
        implements IncrementalToleranceNestedEquivalentClassBasedStrategy {

    public IncrementalToleranceNestedEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        // Unlike its incremental-partition siblings, this class extends the plain rough equivalent
        // class base, so it carries no attribute-process strategy fields.
        return "GA-I-NEC";
    }
}
