package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The parameters of {@link HannahParticleInitialization}.
 *
 * @param <Velocity> the type of the velocity.
 */
@Data
@AllArgsConstructor
public class HannahInitializationParameters<Velocity> {
    private int population;
    /** The number of bits: one per attribute of the search. */
    private int particleLength;
    private Velocity velocityMin;
    private Velocity velocityMax;
    /** The probability that a bit is set. */
    private double initAttrRate;
}
