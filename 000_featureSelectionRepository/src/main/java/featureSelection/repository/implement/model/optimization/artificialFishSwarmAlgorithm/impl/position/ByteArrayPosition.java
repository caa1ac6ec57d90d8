/*
 * A binary attribute selection stored as bytes, with Lombok equality comparing the array contents.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.Random;
import java.util.stream.IntStream;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/** Byte i is 1 when attribute i+1 is selected, else 0. */
@Getter
@EqualsAndHashCode
@AllArgsConstructor
public class ByteArrayPosition implements Position<byte[]> {
    private final byte[] position;

    /**
     * Each byte is drawn as 0 or 1 with equal odds, so about half the attributes start selected.
     */
    public ByteArrayPosition(int length, Random random) {
        position = new byte[length];
        for (int i = 0; i < length; i++) {
            position[i] = (byte) random.nextInt(2);
        }
    }

    @Override
    public int[] getAttributes() {
        // Only bytes exactly 1 count, and the index shift gives 1-based attribute numbers, e.g.
        // [0,1,1] gives {2,3}.
        return IntStream.range(0, position.length).filter(i -> position[i] == 1).map(i -> i + 1).toArray();
    }
}
