package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;

/**
 * The feature-selection method of the improved harmony search: how the attributes a harmony selects are
 * measured.
 */
public interface ReductionAlgorithm extends OptimizationAlgorithm {
}
