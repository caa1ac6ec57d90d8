/*
 * Holds an Integer fitness value; Lombok @Data generates the getValue accessor that the interface
 * requires.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.fitnessValue;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FitnessValue4Integer implements FitnessValue<Integer> {
    private Integer value;
}
