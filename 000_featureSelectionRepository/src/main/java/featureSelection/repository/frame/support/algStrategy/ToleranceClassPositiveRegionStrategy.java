package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks reduction by the tolerance-class positive region of incomplete data.
 */
public interface ToleranceClassPositiveRegionStrategy {
}
