/*
 * An interface with no members; implementing it requires no methods.
 */
package featureSelection.repository.frame.support.algStrategy.dependencyCalculation;

public interface DependencyCalculationStrategy {
}
