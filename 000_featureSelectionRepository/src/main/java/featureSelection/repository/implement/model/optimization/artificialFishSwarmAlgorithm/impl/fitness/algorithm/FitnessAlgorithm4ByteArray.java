/*
 * Scores a position as a times the measure plus (1 - a) times the share of unselected attributes,
 * e.g. a 0.9, measure 0.8 and 4 of 10 selected give 0.72 + 0.06 = 0.78.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FitnessAlgorithm4ByteArray {
    private double a;
    private int len;

    public double fitness(Position<byte[]> position, double measure) {
        int selected = 0;
        for (byte bit : position.getPosition()) {
            selected += bit;
        }
        return a * measure + (1 - a) * (len - selected) / len;
    }
}
