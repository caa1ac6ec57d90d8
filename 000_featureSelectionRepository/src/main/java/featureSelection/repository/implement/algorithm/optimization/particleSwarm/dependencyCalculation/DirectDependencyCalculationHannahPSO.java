/*
 * Particle-swarm reduction algorithm that holds no state and only returns its label.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

public class DirectDependencyCalculationHannahPSO implements ReductionAlgorithm {

    @Override
    public String shortName() {
        return "PSO-DDC";
    }
}
