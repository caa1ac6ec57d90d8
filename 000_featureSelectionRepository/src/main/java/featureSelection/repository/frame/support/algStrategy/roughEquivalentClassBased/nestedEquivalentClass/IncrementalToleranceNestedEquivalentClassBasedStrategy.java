package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass;

/**
 * Marks nested-equivalent-class reduction by tolerance on incomplete data (I-NEC).
 */
public interface IncrementalToleranceNestedEquivalentClassBasedStrategy extends NestedEquivalentClassBasedStrategy {
}
