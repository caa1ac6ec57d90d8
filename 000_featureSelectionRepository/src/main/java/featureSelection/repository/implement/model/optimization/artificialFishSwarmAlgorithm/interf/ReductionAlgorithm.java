/*
 * Marks an OptimizationAlgorithm as a fish swarm reduction, adding no methods.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;

public interface ReductionAlgorithm extends OptimizationAlgorithm {
}
