package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah;

import basic.utils.RandomUtils;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.ReductionParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.BinaryPosition;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.Random;
import java.util.stream.IntStream;

/**
 * Moves a particle of the binary PSO. Its velocity, a number of bits, is
 * {@code w·v + c1·r1·|pbest − x| + c2·r2·|gbest − x|} (|a − b| the number of bits in which they differ;
 * r1, r2 random where they are -1), rounded and bounded by the min and the max velocity. When it is no more
 * than the bits the particle differs from the global best in, that many of those bits (random ones) take the
 * global best's value; else all of them do and as many other random bits as it exceeds them by are flipped.
 */
public class HannahParticleUpdateAlgorithm {

    /**
     * @param particle   the particle, with its personal best.
     * @param globalBest the best position of the swarm.
     * @param weight     the inertia weight.
     * @return the particle moved; its personal best kept.
     */
    public Particle update(Particle particle, BinaryPosition globalBest, double weight,
                           ReductionParameters<?, ?, ?> parameters, Random random) {
        BinaryPosition position = particle.getPosition();
        int[] bits = position.getCode().clone();
        int toGlobal = position.distance(globalBest);
        double velocity = weight * particle.getVelocity()
                + parameters.getC1() * coefficient(parameters.getR1(), random) * position.distance(particle.getBest())
                + parameters.getC2() * coefficient(parameters.getR2(), random) * toGlobal;
        int v = (int) Math.max(((Number) parameters.getVelocityMin()).intValue(),
                Math.min(((Number) parameters.getVelocityMax()).intValue(), Math.round(velocity)));

        int[] differing = IntStream.range(0, bits.length).filter(i -> bits[i] != globalBest.getCode()[i]).toArray();
        RandomUtils.shuffleArray(differing, random);
        for (int i = 0; i < Math.min(v, differing.length); i++) {
            bits[differing[i]] = globalBest.getCode()[differing[i]];
        }
        if (v > differing.length) {
            int[] same = IntStream.range(0, bits.length).filter(i -> IntStream.of(differing).noneMatch(d -> d == i)).toArray();
            RandomUtils.shuffleArray(same, random);
            for (int i = 0; i < Math.min(v - differing.length, same.length); i++) {
                bits[same[i]] = 1 - bits[same[i]];
            }
        }
        return new Particle(new BinaryPosition(bits), v, particle.getBest(), particle.getBestFitness());
    }

    private static double coefficient(Number r, Random random) {
        return r.doubleValue() == -1 ? random.nextDouble() : r.doubleValue();
    }
}
