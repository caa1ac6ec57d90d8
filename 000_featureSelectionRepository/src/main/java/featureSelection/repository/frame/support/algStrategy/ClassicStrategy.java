package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks the classic positive-region QuickReduct.
 */
public interface ClassicStrategy {
}
