/*
 * Marks the optimization algorithm type used by particle swarm reductions.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;

public interface ReductionAlgorithm extends OptimizationAlgorithm {
}
