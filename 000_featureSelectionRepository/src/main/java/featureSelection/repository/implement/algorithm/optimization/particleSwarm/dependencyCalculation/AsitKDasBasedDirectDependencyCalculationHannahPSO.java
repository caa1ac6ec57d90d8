/*
 * Particle-swarm reduction algorithm marked with the AsitKDas strategy interface; it holds no
 * state and only returns its label.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

public class AsitKDasBasedDirectDependencyCalculationHannahPSO implements ReductionAlgorithm, AsitKDasStrategy {

    @Override
    public String shortName() {
        return "PSO-AsitKDas-DDC";
    }
}
