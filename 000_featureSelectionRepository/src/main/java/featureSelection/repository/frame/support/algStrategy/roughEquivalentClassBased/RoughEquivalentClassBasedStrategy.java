package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased;

/**
 * Marks reduction on rough equivalent classes: positive classes are set aside, boundary classes split further.
 */
public interface RoughEquivalentClassBasedStrategy {
}
