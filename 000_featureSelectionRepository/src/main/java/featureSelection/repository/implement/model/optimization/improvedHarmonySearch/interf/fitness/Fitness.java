/*
 * Pairs a harmony with its fitness value; harmony memory entries use this form.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

public interface Fitness<FValue extends FitnessValue<?>> {
    Harmony<?> getHarmony();

    FValue getFitnessValue();
}
