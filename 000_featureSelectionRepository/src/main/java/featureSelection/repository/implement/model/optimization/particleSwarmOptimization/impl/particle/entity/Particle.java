package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A particle of the binary particle swarm: its position, its velocity (the number of bits it changes in a
 * move) and the best position it has been at with that position's fitness (null before it is measured).
 */
@Getter
@AllArgsConstructor
public class Particle {
    private final BinaryPosition position;
    private final int velocity;
    private final BinaryPosition best;
    private final Number bestFitness;
}
