/*
 * Wraps the value of a particle swarm fitness score.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue;

public interface FitnessValue<V> {
    V getValue();
}
