package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue;

/**
 * A fitness of the particle swarm optimization.
 *
 * @param <V> the type of the value.
 */
public interface FitnessValue<V> {
    V getValue();
}
