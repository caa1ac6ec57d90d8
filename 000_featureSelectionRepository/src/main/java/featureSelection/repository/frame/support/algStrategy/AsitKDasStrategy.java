package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks Asit K. Das's incremental feature selection on new objects.
 */
public interface AsitKDasStrategy {
}
