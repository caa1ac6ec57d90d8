package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue;

/**
 * A fitness of the improved harmony search.
 *
 * @param <V> the type of the value.
 */
public interface FitnessValue<V> {
    V getValue();
}
