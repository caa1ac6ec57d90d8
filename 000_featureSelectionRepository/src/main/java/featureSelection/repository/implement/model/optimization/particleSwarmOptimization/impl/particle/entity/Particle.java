/*
 * Immutable particle state: the current binary position, an integer velocity, and the best
 * position found with its fitness.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Particle {
    private final BinaryPosition position;
    private final int velocity;
    private final BinaryPosition best;
    private final Number bestFitness;
}
