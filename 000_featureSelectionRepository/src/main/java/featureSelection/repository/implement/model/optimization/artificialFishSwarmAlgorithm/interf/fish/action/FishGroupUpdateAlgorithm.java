package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.List;
import java.util.Random;

/**
 * Moves every fish of the group once.
 *
 * @param <Posi> the type of the positions.
 */
public interface FishGroupUpdateAlgorithm<Posi extends Position<?>> {
    /**
     * @return the positions of the fish after the move, in the order of {@code fishes}.
     */
    List<Posi> update(ReductionParameters<Posi> params, List<Posi> fishes, Random random);
}
