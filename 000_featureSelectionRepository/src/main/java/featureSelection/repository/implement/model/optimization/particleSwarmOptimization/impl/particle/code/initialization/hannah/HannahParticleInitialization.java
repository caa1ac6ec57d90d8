/*
 * Creates the initial binary swarm. Each particle gets random attribute bits, an integer velocity
 * drawn from the bounds, and no personal best yet.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.BinaryPosition;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HannahParticleInitialization {

    /**
     * Each bit is set with probability initAttrRate, and one random bit is forced when none was
     * set. Velocity is uniform over [min, max]; Math.max(1, …) keeps nextInt valid when max < min,
     * and velocity is then min. The null best and best fitness make nextSolutions adopt the first
     * evaluation as the personal best.
     */
    public List<Particle> initialize(HannahInitializationParameters<?> parameters, Random random) {
        int min = ((Number) parameters.getVelocityMin()).intValue();
        int max = ((Number) parameters.getVelocityMax()).intValue();
        List<Particle> swarm = new ArrayList<>(parameters.getPopulation());
        for (int p = 0; p < parameters.getPopulation(); p++) {
            int[] bits = new int[parameters.getParticleLength()];
            boolean any = false;
            for (int i = 0; i < bits.length; i++) {
                if (random.nextDouble() < parameters.getInitAttrRate()) {
                    bits[i] = 1;
                    any = true;
                }
            }
            if (!any && bits.length > 0) {
                bits[random.nextInt(bits.length)] = 1;
            }
            swarm.add(new Particle(new BinaryPosition(bits), min + random.nextInt(Math.max(1, max - min + 1)), null, null));
        }
        return swarm;
    }
}
