package featureSelection.repository.frame.model.optimization;

/**
 * The feature-selection method of an optimization search: how a candidate attribute subset is measured.
 */
public interface OptimizationAlgorithm {
    String shortName();
}
