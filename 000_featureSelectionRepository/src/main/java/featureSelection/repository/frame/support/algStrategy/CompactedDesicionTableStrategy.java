package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks reduction on a compacted decision table.
 */
public interface CompactedDesicionTableStrategy {
}
