/*
 * Declares no members, so implementing it adds no methods to write.
 */
package featureSelection.repository.frame.support.reductMiningStrategy.heuristic;

public interface HeuristicReductMiningStrategy {
}
