/*
 * Turns one round's fish into the next round's positions, using the parameters for visual range,
 * fitness and the swarm and follow steps.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.List;
import java.util.Random;

public interface FishGroupUpdateAlgorithm<Posi extends Position<?>> {
    List<Posi> update(ReductionParameters<Posi> params, List<Posi> fishes, Random random);
}
