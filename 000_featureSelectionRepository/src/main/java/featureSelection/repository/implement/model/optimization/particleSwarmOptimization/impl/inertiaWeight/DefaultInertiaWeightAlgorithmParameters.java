package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The smallest and the largest inertia weight.
 */
@Data
@AllArgsConstructor
public class DefaultInertiaWeightAlgorithmParameters {
    private double min;
    private double max;
}
