package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass;

/**
 * Marks nested-equivalent-class reduction by partitioning by attribute groups (IP-NEC).
 */
public interface IncrementalPartitionNestedEquivalentClassBasedStrategy extends NestedEquivalentClassBasedStrategy {
}
