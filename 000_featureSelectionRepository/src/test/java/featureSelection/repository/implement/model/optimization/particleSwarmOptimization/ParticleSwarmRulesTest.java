package featureSelection.repository.implement.model.optimization.particleSwarmOptimization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.DefaultInertiaWeightAlgorithmParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.IterationBasedDoubleInertiaWeightAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah.HannahParticleUpdateAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.BinaryPosition;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * The binary PSO's particle move and inertia weight on fixed values.
 */
class ParticleSwarmRulesTest {

    private static ReductionParameters<Integer, ?, ?> parameters(Number r1, Number r2) {
        ReductionParameters<Integer, ?, ?> parameters = new ReductionParameters<>();
        parameters.setC1(1.0);
        parameters.setC2(1.0);
        parameters.setR1(r1);
        parameters.setR2(r2);
        parameters.setVelocityMin(1);
        parameters.setVelocityMax(3);
        return parameters;
    }

    @Test
    void particleMovesItsVelocityInBitsTowardsTheGlobalBestThenFlipsTheRest() {
        BinaryPosition x = new BinaryPosition(new int[]{1, 0, 1, 0, 0});
        BinaryPosition global = new BinaryPosition(new int[]{0, 1, 1, 1, 0});
        // v = 0.5·1 + 1·0.5·|x − pbest| (0) + 1·0.5·|x − gbest| (3) = 2: two of the three differing bits take gbest's value
        Particle moved = new HannahParticleUpdateAlgorithm().update(new Particle(x, 1, x, 1), global, 0.5, parameters(0.5, 0.5), new Random(0));
        assertEquals(2, moved.getVelocity());
        assertEquals(1, moved.getPosition().distance(global));
        assertEquals(2, moved.getPosition().distance(x));
        assertEquals(1, moved.getPosition().getCode()[2]);
        assertEquals(0, moved.getPosition().getCode()[4]);
        assertArrayEquals(x.getCode(), moved.getBest().getCode());

        // v = 1 + 1·1·4 + 1·r2·1 ≥ 5, bounded by the max 3: the one differing bit is copied, two others flipped
        BinaryPosition best = new BinaryPosition(new int[]{0, 1, 0, 1, 1});
        BinaryPosition near = new BinaryPosition(new int[]{1, 0, 1, 1, 0});
        moved = new HannahParticleUpdateAlgorithm().update(new Particle(x, 1, best, 1), near, 1, parameters(1, -1), new Random(0));
        assertEquals(3, moved.getVelocity());
        assertEquals(2, moved.getPosition().distance(near));
        assertEquals(3, moved.getPosition().distance(x));
        assertEquals(1, moved.getPosition().getCode()[3]);
    }

    @Test
    void inertiaWeightFallsFromMaxToMinOverTheIterations() {
        DefaultInertiaWeightAlgorithmParameters weights = new DefaultInertiaWeightAlgorithmParameters(0.4, 0.9);
        IterationBasedDoubleInertiaWeightAlgorithm algorithm = new IterationBasedDoubleInertiaWeightAlgorithm();
        assertEquals(0.9, algorithm.weight(weights, 0, 10), 1e-12);
        assertEquals(0.65, algorithm.weight(weights, 5, 10), 1e-12);
        assertEquals(0.4, algorithm.weight(weights, 10, 10), 1e-12);
    }
}
