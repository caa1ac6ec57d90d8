/*
 * Pairs the incremental-partition genetic algorithm base, with its strategy and
 * capacity-calculator fields, with the dynamic-based nested equivalent class optimization
 * interface, and supplies this variant's label.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicBasedIPNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA<Chr extends Chromosome<?>> extends IncrementalPartitionRoughEquivalentClassBasedGA<Chr>
        implements DynamicBasedIPNestedEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        // The constructor only forwards its arguments, so the inherited strategy fields stay null
        // until they are filled through the inherited setters.
        return "GA-IP-NEC(Dynamic)";
    }
}
