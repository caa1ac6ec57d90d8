/*
 * Declares no members, so implementing it adds no methods to write.
 */
package featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased;

public interface RoughEquivalentClassBasedStrategy {
}
