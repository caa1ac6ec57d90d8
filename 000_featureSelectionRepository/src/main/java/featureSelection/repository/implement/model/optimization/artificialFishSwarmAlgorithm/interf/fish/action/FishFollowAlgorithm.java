/*
 * Proposes a follow move for a fish, given its fitness and visible neighbours; the group update
 * treats null as no move and otherwise weighs it against the swarm proposal.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.List;

public interface FishFollowAlgorithm<Posi extends Position<?>> {
    Posi follow(ReductionParameters<Posi> params, Posi fish, double fitness, List<Posi> neighbours);
}
