package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks Teng's discernibility-view reduction.
 */
public interface TengDiscernibilityViewStrategy {
}
