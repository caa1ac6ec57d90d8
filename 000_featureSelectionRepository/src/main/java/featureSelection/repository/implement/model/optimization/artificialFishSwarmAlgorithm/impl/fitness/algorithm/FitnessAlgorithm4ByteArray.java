package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import lombok.Getter;
import lombok.Setter;

/**
 * The fitness of a fish at a byte-array position: {@code a * measure + (1 - a) * (len - |selected|) / len},
 * weighing the measure (the dependency) of the selected attributes against how few they are.
 */
@Getter
@Setter
public class FitnessAlgorithm4ByteArray {
    /** The proportion of the measure in the fitness. */
    private double a;
    /** The number of attributes a position codes. */
    private int len;

    public double fitness(Position<byte[]> position, double measure) {
        int selected = 0;
        for (byte bit : position.getPosition()) {
            selected += bit;
        }
        return a * measure + (1 - a) * (len - selected) / len;
    }
}
