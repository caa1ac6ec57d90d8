package featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

/**
 * The binary PSO on the heuristic dependency calculations (HDC).
 */
public class HeuristicDependencyCalculationHannahPSO implements ReductionAlgorithm {

    @Override
    public String shortName() {
        return "PSO-HDC";
    }
}
