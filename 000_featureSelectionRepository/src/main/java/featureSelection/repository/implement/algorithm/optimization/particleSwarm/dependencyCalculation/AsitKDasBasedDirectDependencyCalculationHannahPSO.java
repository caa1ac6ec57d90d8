package featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

/**
 * The binary PSO of Asit K Das' incremental feature selection on the direct dependency calculations (DDC):
 * the fitness is the Asit K Das fitness of the attributes.
 */
public class AsitKDasBasedDirectDependencyCalculationHannahPSO implements ReductionAlgorithm, AsitKDasStrategy {

    @Override
    public String shortName() {
        return "PSO-AsitKDas-DDC";
    }
}
