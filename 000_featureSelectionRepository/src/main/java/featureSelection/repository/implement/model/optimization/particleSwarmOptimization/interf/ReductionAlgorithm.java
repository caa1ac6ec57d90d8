package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;

/**
 * The feature-selection method of the particle swarm optimization: a particle is measured by the measure of
 * the attributes it selects.
 */
public interface ReductionAlgorithm extends OptimizationAlgorithm {
}
