/*
 * Stores a particle position as 0/1 bits and measures Hamming distance and the count of selected
 * bits.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BinaryPosition implements Position<int[]> {
    private final int[] code;

    /**
     * Counts unequal bits, so {1,0,1} against {0,0,1} gives 1. other must be at least as long as
     * this code.
     */
    public int distance(BinaryPosition other) {
        int distance = 0;
        for (int i = 0; i < code.length; i++) {
            distance += code[i] == other.code[i] ? 0 : 1;
        }
        return distance;
    }

    /**
     * The sum of the bits equals the count of 1s for 0/1 codes; {1,0,1} gives 2.
     */
    public int size() {
        return Arrays.stream(code).sum();
    }
}
