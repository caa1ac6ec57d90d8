package featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

/**
 * The binary PSO on the incremental dependency calculations (IDC).
 */
public class IncrementalDependencyCalculationHannahPSO implements ReductionAlgorithm {

    @Override
    public String shortName() {
        return "PSO-IDC";
    }
}
