/*
 * Holds a Double fitness value; Lombok @Data generates the getValue accessor that the interface
 * requires.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.fitness.fitnessValue;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FitnessValue4Double implements FitnessValue<Double> {
    private Double value;
}
