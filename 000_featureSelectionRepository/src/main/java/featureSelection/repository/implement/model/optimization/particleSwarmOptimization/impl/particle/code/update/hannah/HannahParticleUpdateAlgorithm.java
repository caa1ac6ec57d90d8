/*
 * Moves one binary particle toward the global best. It computes an integer velocity, copies up to
 * that many differing bits from the global best, and flips matching bits when the velocity exceeds
 * the bits that differ. The new particle keeps the old personal best, so nextSolutions must
 * refresh bests after evaluation.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah;

import basic.utils.RandomUtils;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.ReductionParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.BinaryPosition;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.Random;
import java.util.stream.IntStream;

/**
 * Binary PSO: the velocity is a number of bits, {@code w·v + c1·r1·|pbest − x| + c2·r2·|gbest − x|} with
 * |a − b| the number of bits in which they differ.
 */
public class HannahParticleUpdateAlgorithm {
    /**
     * The particle must already have a non-null best, because its distance is read here. The
     * returned particle holds a fresh bit array, and the input position is not modified.
     */
    public Particle update(Particle particle, BinaryPosition globalBest, double weight,
                           ReductionParameters<?, ?, ?> parameters, Random random) {
        BinaryPosition position = particle.getPosition();
        int[] bits = position.getCode().clone();
        int toGlobal = position.distance(globalBest);
        double velocity = weight * particle.getVelocity()
                + parameters.getC1() * coefficient(parameters.getR1(), random) * position.distance(particle.getBest())
                + parameters.getC2() * coefficient(parameters.getR2(), random) * toGlobal;
        // The rounded velocity is clamped to the int bounds. For example, w 0.9, v 2, c1 = c2 = 2,
        // r 0.5 and distances 1 and 3 give 5.8, which rounds to 6 before clamping.
        int v = (int) Math.max(((Number) parameters.getVelocityMin()).intValue(),
                Math.min(((Number) parameters.getVelocityMax()).intValue(), Math.round(velocity)));

        // Indexes where this particle disagrees with the global best, shuffled so a random subset
        // is copied first.
        int[] differing = IntStream.range(0, bits.length).filter(i -> bits[i] != globalBest.getCode()[i]).toArray();
        RandomUtils.shuffleArray(differing, random);
        // A velocity of zero or less leaves every bit unchanged.
        for (int i = 0; i < Math.min(v, differing.length); i++) {
            bits[differing[i]] = globalBest.getCode()[differing[i]];
        }
        // Extra velocity flips random bits that already match the global best. With 10 bits, 3
        // differing and v = 5, all 3 are copied and 2 of the 7 matching bits flip.
        if (v > differing.length) {
            int[] same = IntStream.range(0, bits.length).filter(i -> IntStream.of(differing).noneMatch(d -> d == i)).toArray();
            RandomUtils.shuffleArray(same, random);
            for (int i = 0; i < Math.min(v - differing.length, same.length); i++) {
                bits[same[i]] = 1 - bits[same[i]];
            }
        }
        return new Particle(new BinaryPosition(bits), v, particle.getBest(), particle.getBestFitness());
    }

    /**
     * The value -1 draws a fresh random number in [0, 1) for every term of every update.
     */
    private static double coefficient(Number r, Random random) {
        return r.doubleValue() == -1 ? random.nextDouble() : r.doubleValue();
    }
}
