package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks Liang's incremental reduction for new objects (GIARC).
 */
public interface LiangIncrementalAlgorithmStrategy {
}
