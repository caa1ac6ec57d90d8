/*
 * Holds the lower and upper bounds of the linearly decreasing inertia weight.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DefaultInertiaWeightAlgorithmParameters {
    private double min;
    private double max;
}
