package featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;

/**
 * IP-NEC whose partitions are made by attribute groups of a dynamic size.
 */
public interface DynamicBasedIPNestedEquivalentClassBasedOptimization
        extends IncrementalPartitionNestedEquivalentClassBasedOptimization, DynamicBasedIPRoughEquivalentClassBasedOptimization {
}
