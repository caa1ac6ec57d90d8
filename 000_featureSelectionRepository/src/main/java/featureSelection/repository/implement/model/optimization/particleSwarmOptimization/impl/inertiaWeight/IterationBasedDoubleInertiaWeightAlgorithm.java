/*
 * Computes an inertia weight that falls linearly from max to min over the iterations.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight;

public class IterationBasedDoubleInertiaWeightAlgorithm {
    public double weight(DefaultInertiaWeightAlgorithmParameters parameters, int iteration, int maxIteration) {
        // The weight is clamped at min once iteration reaches maxIteration; for example, 0.9 and
        // 0.4 at 25 of 100 give 0.775.
        return parameters.getMax() - (parameters.getMax() - parameters.getMin()) * Math.min(iteration, maxIteration) / maxIteration;
    }
}
