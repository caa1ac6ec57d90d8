/*
 * Checks the binary particle swarm update and the iteration-based inertia weight on fixed values.
 * The helper moved builds ReductionParameters with fixed coefficients, random factors and velocity
 * bounds, then applies HannahParticleUpdateAlgorithm to a particle at X. Each case therefore
 * differs only in the personal best, global best, weight and random factors. The assertions read
 * the new velocity as a count of bits changed and compare the new position with X and with the
 * global best by distance.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization;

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
    /**
     * Ones at positions 0 and 2; every case starts from this position.
     */
    private static final BinaryPosition X = new BinaryPosition(new int[]{1, 0, 1, 0, 0});

    /** The particle at X with velocity 1 moved with c1 = c2 = 1 and the velocity bounded by 1 and 3. */
    private static Particle moved(BinaryPosition best, BinaryPosition global, double weight, Number r1, Number r2) {
        ReductionParameters<Integer, ?, ?> parameters = new ReductionParameters<>();
        parameters.setC1(1.0);
        parameters.setC2(1.0);
        parameters.setR1(r1);
        parameters.setR2(r2);
        parameters.setVelocityMin(1);
        parameters.setVelocityMax(3);
        // A seeded Random makes the choice of bits to change repeatable.
        return new HannahParticleUpdateAlgorithm().update(new Particle(X, 1, best, 1), global, weight, parameters, new Random(0));
    }

    @Test
    void particleMovesItsVelocityInBitsTowardsTheGlobalBestThenFlipsOthers() {
        // v = 0.5·1 + 0.5·|X − pbest| (0) + 0.5·|X − gbest| (3) = 2: two of the three differing bits take gbest's value
        BinaryPosition global = new BinaryPosition(new int[]{0, 1, 1, 1, 0});
        Particle particle = moved(X, global, 0.5, 0.5, 0.5);
        assertEquals(2, particle.getVelocity());
        // Of the three bits where X and gbest differ, two are copied, leaving one difference.
        assertEquals(1, particle.getPosition().distance(global));
        // Only the two copied bits changed, so the distance moved equals the velocity.
        assertEquals(2, particle.getPosition().distance(X));
        // The update leaves the personal best as it was passed in.
        assertEquals(X, particle.getBest());

        // v = 1 + 1·|X − pbest| (4) + r2·1 > 3, bounded by 3: the one differing bit is copied, two others flipped
        global = new BinaryPosition(new int[]{1, 0, 1, 1, 0});
        // r2 = −1 makes the global term negative, but the personal best term still carries the
        // velocity past the maximum.
        particle = moved(new BinaryPosition(new int[]{0, 1, 0, 1, 1}), global, 1, 1, -1);
        assertEquals(3, particle.getVelocity());
        assertEquals(2, particle.getPosition().distance(global));
        // Position 3 is the one bit where X differs from this gbest; it now holds gbest's 1.
        assertEquals(1, particle.getPosition().getCode()[3]);
    }

    @Test
    void inertiaWeightFallsFromMaxToMinOverTheIterations() {
        DefaultInertiaWeightAlgorithmParameters weights = new DefaultInertiaWeightAlgorithmParameters(0.4, 0.9);
        // Three points on one line: weight = 0.9 − (0.9 − 0.4) · t / 10, so t = 0 gives the
        // maximum, t = 5 gives 0.65 and t = 10 gives the minimum; the parameters take the minimum
        // 0.4 first.
        assertEquals(0.9, new IterationBasedDoubleInertiaWeightAlgorithm().weight(weights, 0, 10), 1e-12);
        assertEquals(0.65, new IterationBasedDoubleInertiaWeightAlgorithm().weight(weights, 5, 10), 1e-12);
        assertEquals(0.4, new IterationBasedDoubleInertiaWeightAlgorithm().weight(weights, 10, 10), 1e-12);
    }
}
