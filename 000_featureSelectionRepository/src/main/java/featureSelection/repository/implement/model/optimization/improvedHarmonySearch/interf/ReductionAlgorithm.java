/*
 * Marks the optimization algorithm type used by harmony search reductions.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;

public interface ReductionAlgorithm extends OptimizationAlgorithm {
}
