package featureSelection.repository.frame.support.reductMiningStrategy.optimization;

/**
 * Marks a reduction that searches attribute subsets by particle swarm optimization.
 */
public interface ParticleSwarmOptimizationReductMiningStrategy {
}
