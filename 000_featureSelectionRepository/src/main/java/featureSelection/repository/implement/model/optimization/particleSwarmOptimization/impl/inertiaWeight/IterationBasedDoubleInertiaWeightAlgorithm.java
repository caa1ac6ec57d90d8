package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight;

/**
 * The inertia weight falls linearly from the max to the min over the iterations:
 * {@code w(t) = max - (max - min) * t / T}.
 */
public class IterationBasedDoubleInertiaWeightAlgorithm {

    /**
     * @param iteration    the current iteration t, from 1.
     * @param maxIteration the maximum iteration T.
     */
    public double weight(DefaultInertiaWeightAlgorithmParameters parameters, int iteration, int maxIteration) {
        return parameters.getMax() - (parameters.getMax() - parameters.getMin()) * Math.min(iteration, maxIteration) / maxIteration;
    }
}
