/*
 * Pairs a harmony with its fitness and picks the fitness value type from the runtime type of the
 * measure.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.fitnessValue.FitnessValue4Double;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.fitnessValue.FitnessValue4Integer;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.Fitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import lombok.Getter;

@Getter
public class DefaultFitness<FValue extends FitnessValue<?>> implements Fitness<FValue> {
    private final Harmony<?> harmony;
    private final FValue fitnessValue;

    /**
     * An Integer measure is stored as FitnessValue4Integer; any other Number is stored as a double
     * value. A null measure fails at doubleValue with NullPointerException. FValue is unchecked,
     * so it must match the wrapper chosen here.
     */
    @SuppressWarnings("unchecked")
    public DefaultFitness(Harmony<?> harmony, Number measure) {
        this.harmony = harmony;
        this.fitnessValue = (FValue) (measure instanceof Integer ? new FitnessValue4Integer((Integer) measure)
                : new FitnessValue4Double(measure.doubleValue()));
    }
}
