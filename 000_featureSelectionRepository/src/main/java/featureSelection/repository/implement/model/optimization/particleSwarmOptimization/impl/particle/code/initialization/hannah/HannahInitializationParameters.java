/*
 * Mutable particle swarm initialization settings: population, particle length, velocity bounds of
 * a generic type, and an initial attribute rate.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class HannahInitializationParameters<Velocity> {
    private int population;
    private int particleLength;
    private Velocity velocityMin;
    private Velocity velocityMax;
    private double initAttrRate;
}
