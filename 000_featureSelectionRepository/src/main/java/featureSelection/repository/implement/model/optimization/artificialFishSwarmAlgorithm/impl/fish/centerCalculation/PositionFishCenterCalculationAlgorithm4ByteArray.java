/*
 * Builds a centre position by a per-bit majority vote over the given fish.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PositionFishCenterCalculationAlgorithm4ByteArray {
    private int positionLength;

    public ByteArrayPosition center(Collection<ByteArrayPosition> fishes) {
        // A non-positive positionLength takes the length of the first fish, which then requires a
        // non-empty collection.
        int[] counts = new int[positionLength > 0 ? positionLength : fishes.iterator().next().getPosition().length];
        for (ByteArrayPosition fish : fishes) {
            for (int i = 0; i < counts.length; i++) {
                counts[i] += fish.getPosition()[i];
            }
        }
        byte[] center = new byte[counts.length];
        for (int i = 0; i < counts.length; i++) {
            // A bit is set only by a strict majority: e.g. 2 of 4 fish give 4 > 4, which is false,
            // so the bit is 0.
            center[i] = (byte) (counts[i] * 2 > fishes.size() ? 1 : 0);
        }
        return new ByteArrayPosition(center);
    }
}
