/*
 * Moves every fish once per round. Each fish finds its neighbours within visual distance and asks
 * the swarm and follow steps for a better position; when both decline, it searches randomly. The
 * returned list holds one new position per input fish, in the same order.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.update;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishGroupUpdateAlgorithm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** All fish move seeing the group as it was. */
public class FishGroupUpdateAlgorithm4ByteArray implements FishGroupUpdateAlgorithm<ByteArrayPosition> {
    @Override
    public List<ByteArrayPosition> update(ReductionParameters<ByteArrayPosition> params, List<ByteArrayPosition> fishes,
                                          Random random) {
        // The length comes from the first fish, so the list must not be empty; visual is computed
        // once for the whole round.
        int length = fishes.get(0).getPosition().length;
        int visual = params.visual(length);
        List<ByteArrayPosition> moved = new ArrayList<>(fishes.size());
        for (int i = 0; i < fishes.size(); i++) {
            ByteArrayPosition fish = fishes.get(i);
            List<ByteArrayPosition> neighbours = new ArrayList<>();
            for (int j = 0; j < fishes.size(); j++) {
                // Fish are excluded by index, not by equality, so another fish at the same
                // position still counts as a neighbour.
                if (j != i && params.getDistanceCount().distance(fish, fishes.get(j)) <= visual) {
                    neighbours.add(fishes.get(j));
                }
            }
            double fitness = params.fitness(fish);
            ByteArrayPosition swarm = params.getFishSwarmAlgorithm().swarm(params, fish, fitness, neighbours);
            ByteArrayPosition follow = params.getFishFollowAlgorithm().follow(params, fish, fitness, neighbours);
            // With only one proposal, that one is taken; with neither, the fish searches randomly.
            if (swarm == null || follow == null) {
                moved.add(swarm != null ? swarm : follow != null ? follow : search(params, fish, fitness, visual, random));
            } else {
                // With both proposals, follow wins only when strictly fitter; ties go to swarm.
                moved.add(params.fitness(follow) > params.fitness(swarm) ? follow : swarm);
            }
        }
        return moved;
    }

    private static ByteArrayPosition search(ReductionParameters<ByteArrayPosition> params, ByteArrayPosition fish,
                                            double fitness, int visual, Random random) {
        // Tries up to tries(length) random steps and takes the first strictly better one; if none
        // is better, a fresh random step is still returned, so the fish moves anyway.
        for (int t = params.tries(fish.getPosition().length); t > 0; t--) {
            ByteArrayPosition tried = randomStep(fish, visual, random);
            if (params.fitness(tried) > fitness) {
                return tried;
            }
        }
        return randomStep(fish, visual, random);
    }

    private static ByteArrayPosition randomStep(ByteArrayPosition fish, int visual, Random random) {
        byte[] position = fish.getPosition().clone();
        // Flips 1 to min(visual, length) bits, e.g. visual 3 over 10 bits gives 1 to 3 flips;
        // max(1, ...) keeps the bound positive when visual is 0.
        int flips = 1 + random.nextInt(Math.max(1, Math.min(visual, position.length)));
        List<Integer> bits = new ArrayList<>();
        for (int i = 0; i < position.length; i++) {
            bits.add(i);
        }
        for (int f = 0; f < flips; f++) {
            // Removing each chosen index keeps the flipped bits distinct, so no flip undoes
            // another; the position was cloned, so the original fish is unchanged.
            int bit = bits.remove(random.nextInt(bits.size()));
            position[bit] = (byte) (1 - position[bit]);
        }
        return new ByteArrayPosition(position);
    }
}
