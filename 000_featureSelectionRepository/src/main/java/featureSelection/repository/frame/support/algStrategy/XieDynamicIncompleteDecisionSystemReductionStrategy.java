package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks Xie's reduction of dynamic incomplete decision systems.
 */
public interface XieDynamicIncompleteDecisionSystemReductionStrategy {
}
