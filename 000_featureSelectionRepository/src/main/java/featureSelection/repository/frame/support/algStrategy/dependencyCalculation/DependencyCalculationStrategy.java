package featureSelection.repository.frame.support.algStrategy.dependencyCalculation;

/**
 * Marks reduction by dependency calculation.
 */
public interface DependencyCalculationStrategy {
}
