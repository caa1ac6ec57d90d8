/*
 * An interface with no members; implementing it requires no methods.
 */
package featureSelection.repository.frame.support.reductMiningStrategy.optimization;

public interface GeneticAlgorithmReductMiningStrategy {
}
