package featureSelection.repository.frame.support.reductMiningStrategy.optimization;

/**
 * Marks a reduction that searches attribute subsets by a genetic algorithm.
 */
public interface GeneticAlgorithmReductMiningStrategy {
}
