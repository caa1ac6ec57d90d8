package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.extension;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.RoughEquivalentClassBasedStrategy;

/**
 * Marks rough-equivalent-class reduction by deciding the classes incrementally (ID-REC).
 */
public interface IncrementalDecisionRoughEquivalentClassBasedStrategy extends RoughEquivalentClassBasedStrategy {
}
