package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.List;

/**
 * The follow behaviour of a fish: it moves to its fittest neighbour.
 *
 * @param <Posi> the type of the positions.
 */
public interface FishFollowAlgorithm<Posi extends Position<?>> {
    /**
     * @param fitness    the fitness of the fish.
     * @param neighbours the other fish within its visual.
     * @return the fittest neighbour when it is fitter than the fish and the neighbours are not crowded;
     * null otherwise.
     */
    Posi follow(ReductionParameters<Posi> params, Posi fish, double fitness, List<Posi> neighbours);
}
