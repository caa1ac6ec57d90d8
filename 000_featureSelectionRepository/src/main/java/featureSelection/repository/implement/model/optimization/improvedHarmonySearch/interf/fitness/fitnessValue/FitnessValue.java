/*
 * Wraps the value of a harmony search fitness score.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue;

public interface FitnessValue<V> {
    V getValue();
}
