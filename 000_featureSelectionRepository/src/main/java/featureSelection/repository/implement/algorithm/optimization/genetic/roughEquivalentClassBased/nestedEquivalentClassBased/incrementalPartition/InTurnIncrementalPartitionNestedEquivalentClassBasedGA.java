/*
 * Pairs the incremental-partition genetic algorithm base with the nested equivalent class
 * incremental-partition optimization interface and supplies the in-turn label; it adds no state or
 * logic.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class InTurnIncrementalPartitionNestedEquivalentClassBasedGA<Chr extends Chromosome<?>> extends IncrementalPartitionRoughEquivalentClassBasedGA<Chr>
        implements IncrementalPartitionNestedEquivalentClassBasedOptimization {

    public InTurnIncrementalPartitionNestedEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        // The in-turn and dynamic nested variants share the same base and constructor arguments,
        // and differ only in the interface they implement and this label.
        return "GA-IP-NEC(In-turn)";
    }
}
