/*
 * Checks the fish swarm rules on fixed five-byte positions, where a byte of 1 at index i selects
 * attribute i+1.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.distance.HammingDistanceAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation.PositionFishCenterCalculationAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm.FitnessAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the fish swarm rests on, on fixed positions: the distance that decides who is a neighbour,
 * the centre a fish swarms to, and the fitness that decides whether it moves.
 */
class ArtificialFishSwarmRulesTest {
    /**
     * A selects {1,2,5}, B selects {1,3,5} and C selects {2,3,5}.
     */
    private static final ByteArrayPosition A = new ByteArrayPosition(new byte[]{1, 1, 0, 0, 1});
    private static final ByteArrayPosition B = new ByteArrayPosition(new byte[]{1, 0, 1, 0, 1});
    private static final ByteArrayPosition C = new ByteArrayPosition(new byte[]{0, 1, 1, 0, 1});

    @Test
    void hammingDistanceCountsTheAttributesOnlyOnePositionSelects() {
        HammingDistanceAlgorithm4ByteArray hamming = new HammingDistanceAlgorithm4ByteArray();
        // A and B differ at the second and third bytes, so their distance is 2; B and C differ at
        // the first two.
        assertEquals(2, hamming.distance(A, B));
        assertEquals(2, hamming.distance(B, C));
        assertEquals(0, hamming.distance(C, C));
        // Attributes are numbered from 1: C's ones at indexes 1, 2 and 4 give 2, 3 and 5.
        assertArrayEquals(new int[]{2, 3, 5}, C.getAttributes());
    }

    @Test
    void centreSelectsWhatMoreThanHalfTheFishSelect() {
        PositionFishCenterCalculationAlgorithm4ByteArray center = new PositionFishCenterCalculationAlgorithm4ByteArray();
        // Sets the number of bytes the centre is computed over, five here.
        center.setPositionLength(5);
        // The votes over A, B and C are 2, 2, 2, 0, 3 of 3, and every byte but the fourth passes
        // 1.5. Over A and B alone they are 2, 1, 1, 0, 2 of 2, so attributes 2 and 3 drop out.
        assertArrayEquals(new byte[]{1, 1, 1, 0, 1}, center.center(List.of(A, B, C)).getPosition());
        // a tie (half the fish) does not select
        assertArrayEquals(new int[]{1, 5}, center.center(List.of(A, B)).getAttributes());
    }

    @Test
    void fitnessWeighsTheMeasureAgainstTheNumberOfAttributes() {
        FitnessAlgorithm4ByteArray fitness = new FitnessAlgorithm4ByteArray();
        // The weight 0.9 goes to the measure, and the remaining 0.1 to the share of attributes
        // left unselected.
        fitness.setA(0.9);
        fitness.setLen(5);
        // A selects 3 of 5, leaving 2/5 unselected: 0.9·0.8 + 0.1·0.4 = 0.76.
        assertEquals(0.9 * 0.8 + 0.1 * 2 / 5, fitness.fitness(A, 0.8), 1e-12);
        // Two selected attributes leave 3/5, so a full measure of 1 gives 0.9 + 0.06 = 0.96. At
        // equal measure, fewer attributes score higher.
        assertEquals(0.9 + 0.1 * 3 / 5, fitness.fitness(new ByteArrayPosition(new byte[]{0, 1, 0, 0, 1}), 1), 1e-12);
    }
}
