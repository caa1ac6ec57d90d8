package featureSelection.repository.frame.support.reductMiningStrategy.optimization;

/**
 * Marks a reduction that searches attribute subsets by improved harmony search.
 */
public interface ImprovedHarmonySearchReductMiningStrategy {
}
