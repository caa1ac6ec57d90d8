/*
 * Proposes a swarm move: the majority-vote centre of the visible neighbours, returned only when it
 * scores strictly higher than the fish; null means no move.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.swarm;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishSwarmAlgorithm;

import java.util.List;

public class FishSwarmAlgorithm4ByteArray implements FishSwarmAlgorithm<ByteArrayPosition> {
    @Override
    public ByteArrayPosition swarm(ReductionParameters<ByteArrayPosition> params, ByteArrayPosition fish, double fitness,
                                   List<ByteArrayPosition> neighbours) {
        // No neighbours, or a crowd by the crowd factor, rules out swarming before any centre or
        // fitness is computed.
        if (neighbours.isEmpty() || params.crowded(neighbours.size())) {
            return null;
        }
        ByteArrayPosition center = params.getFishCenterCalculationAlgorithm().center(neighbours);
        // A tie returns null, so a centre of equal fitness never replaces the fish.
        return params.fitness(center) > fitness ? center : null;
    }
}
