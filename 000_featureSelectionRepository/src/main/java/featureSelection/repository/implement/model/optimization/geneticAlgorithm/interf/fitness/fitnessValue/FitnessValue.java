/*
 * Wraps the value of a genetic-algorithm fitness score.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue;

public interface FitnessValue<V> {
    V getValue();
}
