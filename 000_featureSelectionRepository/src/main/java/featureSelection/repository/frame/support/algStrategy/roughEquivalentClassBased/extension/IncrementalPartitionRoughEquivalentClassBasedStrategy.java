package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.extension;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.RoughEquivalentClassBasedStrategy;

/**
 * Marks rough-equivalent-class reduction by partitioning by attribute groups (IP-REC).
 */
public interface IncrementalPartitionRoughEquivalentClassBasedStrategy extends RoughEquivalentClassBasedStrategy {
}
