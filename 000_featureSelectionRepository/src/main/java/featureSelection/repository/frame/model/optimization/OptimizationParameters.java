package featureSelection.repository.frame.model.optimization;

/** Every execution runs on its own clone. */
public interface OptimizationParameters extends Cloneable {
    OptimizationAlgorithm getOptimizationAlgorithm();

    OptimizationParameters clone() throws CloneNotSupportedException;
}
