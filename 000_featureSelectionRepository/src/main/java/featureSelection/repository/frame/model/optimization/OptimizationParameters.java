package featureSelection.repository.frame.model.optimization;

/**
 * The parameters of an optimization search. Every execution runs on its own clone.
 */
public interface OptimizationParameters extends Cloneable {
    OptimizationAlgorithm getOptimizationAlgorithm();

    OptimizationParameters clone() throws CloneNotSupportedException;
}
