package featureSelection.repository.frame.support.algStrategy.dependencyCalculation;

/**
 * Marks reduction by incremental dependency calculation.
 */
public interface IncrementalDependencyCalculationStrategy extends DependencyCalculationStrategy {
}
