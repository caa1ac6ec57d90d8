package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.extension;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.RoughEquivalentClassBasedStrategy;

/**
 * Marks rough-equivalent-class reduction by simple counting (S-REC).
 */
public interface SimpleCountingRoughEquivalentClassBasedStrategy extends RoughEquivalentClassBasedStrategy {
}
