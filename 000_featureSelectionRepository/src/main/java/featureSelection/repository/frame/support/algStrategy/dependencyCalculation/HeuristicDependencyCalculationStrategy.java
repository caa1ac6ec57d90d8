package featureSelection.repository.frame.support.algStrategy.dependencyCalculation;

/**
 * Marks reduction by heuristic dependency calculation.
 */
public interface HeuristicDependencyCalculationStrategy extends DependencyCalculationStrategy {
}
