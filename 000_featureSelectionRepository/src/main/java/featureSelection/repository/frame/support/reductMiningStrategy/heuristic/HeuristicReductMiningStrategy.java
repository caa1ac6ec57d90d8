package featureSelection.repository.frame.support.reductMiningStrategy.heuristic;

/**
 * Marks a reduction that grows a reduct attribute by attribute, by significance.
 */
public interface HeuristicReductMiningStrategy {
}
