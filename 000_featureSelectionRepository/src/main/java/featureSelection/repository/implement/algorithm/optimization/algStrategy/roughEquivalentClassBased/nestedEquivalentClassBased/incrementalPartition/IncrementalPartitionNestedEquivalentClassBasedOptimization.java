package featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;

/**
 * An optimization feature-selection method by incremental partition of nested equivalence classes (IP-NEC),
 * for static and streaming data: IP-REC over nested classes.
 */
public interface IncrementalPartitionNestedEquivalentClassBasedOptimization extends IncrementalPartitionRoughEquivalentClassBasedOptimization {
}
