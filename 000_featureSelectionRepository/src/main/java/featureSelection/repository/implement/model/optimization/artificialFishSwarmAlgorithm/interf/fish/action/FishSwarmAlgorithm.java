package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.List;

/**
 * The swarm behaviour of a fish: it moves to the centre of its neighbours.
 *
 * @param <Posi> the type of the positions.
 */
public interface FishSwarmAlgorithm<Posi extends Position<?>> {
    /**
     * @param fitness    the fitness of the fish.
     * @param neighbours the other fish within its visual.
     * @return the centre of the neighbours when it is fitter than the fish and the neighbours are not
     * crowded; null otherwise.
     */
    Posi swarm(ReductionParameters<Posi> params, Posi fish, double fitness, List<Posi> neighbours);
}
