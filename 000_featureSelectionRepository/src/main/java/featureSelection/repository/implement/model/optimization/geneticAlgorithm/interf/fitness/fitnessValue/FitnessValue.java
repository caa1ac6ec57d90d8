package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue;

/**
 * A fitness of the genetic algorithm.
 *
 * @param <V> the type of the value.
 */
public interface FitnessValue<V> {
    /**
     * @return the value, or null when there is none (e.g. an "auto" limit).
     */
    V getValue();
}
