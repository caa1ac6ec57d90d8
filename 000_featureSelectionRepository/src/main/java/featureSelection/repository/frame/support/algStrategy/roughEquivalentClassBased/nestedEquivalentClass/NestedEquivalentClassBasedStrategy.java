package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.RoughEquivalentClassBasedStrategy;

/**
 * Marks reduction on nested equivalent classes.
 */
public interface NestedEquivalentClassBasedStrategy extends RoughEquivalentClassBasedStrategy {
}
