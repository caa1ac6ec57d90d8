package featureSelection.repository.frame.support.algStrategy.dependencyCalculation;

/**
 * Marks reduction by direct dependency calculation.
 */
public interface DirectDependencyCalculationStrategy extends DependencyCalculationStrategy {
}
