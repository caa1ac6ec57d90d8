package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;

/**
 * The feature-selection method of the artificial fish swarm: a fish is measured by the measure of the
 * attributes of its position.
 */
public interface ReductionAlgorithm extends OptimizationAlgorithm {
}
