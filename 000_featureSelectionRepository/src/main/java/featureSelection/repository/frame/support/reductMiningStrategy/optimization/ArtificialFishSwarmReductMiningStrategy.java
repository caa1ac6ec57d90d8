package featureSelection.repository.frame.support.reductMiningStrategy.optimization;

/**
 * Marks a reduction that searches attribute subsets by an artificial fish swarm.
 */
public interface ArtificialFishSwarmReductMiningStrategy {
}
