/*
 * The follow step for byte-array fish: unless the neighbourhood is crowded, it returns the
 * neighbour with the highest fitness, but only when that neighbour beats the fish's own fitness.
 * Otherwise it returns null, which means no move.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.follow;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishFollowAlgorithm;

import java.util.List;

public class FishFollowAlgorithm4ByteArray implements FishFollowAlgorithm<ByteArrayPosition> {
    @Override
    public ByteArrayPosition follow(ReductionParameters<ByteArrayPosition> params, ByteArrayPosition fish, double fitness,
                                    List<ByteArrayPosition> neighbours) {
        // params judges crowding from the neighbour count alone, and a crowded neighbourhood
        // blocks following before any fitness is computed.
        if (params.crowded(neighbours.size())) {
            return null;
        }
        ByteArrayPosition best = null;
        double bestFitness = fitness;
        for (ByteArrayPosition neighbour : neighbours) {
            double neighbourFitness = params.fitness(neighbour);
            // The comparison is strict, so a neighbour only as fit as the fish is never chosen,
            // and among equally fit neighbours the first one seen wins.
            if (neighbourFitness > bestFitness) {
                best = neighbour;
                bestFitness = neighbourFitness;
            }
        }
        // Still null when the list is empty or no neighbour is fitter than the fish.
        return best;
    }
}
