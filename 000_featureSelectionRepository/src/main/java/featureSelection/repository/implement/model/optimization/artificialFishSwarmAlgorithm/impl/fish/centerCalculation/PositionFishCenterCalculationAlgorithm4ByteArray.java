package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

/**
 * The centre of fish at byte-array positions: an attribute is selected when more than half of the fish
 * select it.
 */
@Getter
@Setter
public class PositionFishCenterCalculationAlgorithm4ByteArray {
    /** The length of the positions; taken from the fish when not set. */
    private int positionLength;

    public ByteArrayPosition center(Collection<ByteArrayPosition> fishes) {
        int[] counts = new int[positionLength > 0 ? positionLength : fishes.iterator().next().getPosition().length];
        for (ByteArrayPosition fish : fishes) {
            for (int i = 0; i < counts.length; i++) {
                counts[i] += fish.getPosition()[i];
            }
        }
        byte[] center = new byte[counts.length];
        for (int i = 0; i < counts.length; i++) {
            center[i] = (byte) (counts[i] * 2 > fishes.size() ? 1 : 0);
        }
        return new ByteArrayPosition(center);
    }
}
