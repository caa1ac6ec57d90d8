package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks Liu's rough-set reduction.
 */
public interface LiuRoughSetStrategy {
}
