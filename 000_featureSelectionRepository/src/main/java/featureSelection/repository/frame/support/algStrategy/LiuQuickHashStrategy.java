package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks Liu's QuickHash reduction.
 */
public interface LiuQuickHashStrategy {
}
