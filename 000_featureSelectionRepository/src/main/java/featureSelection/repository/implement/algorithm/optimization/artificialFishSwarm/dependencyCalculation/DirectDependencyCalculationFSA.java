package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

/**
 * The FSA on the direct dependency calculations (DDC).
 */
public class DirectDependencyCalculationFSA extends AttributeReductionFSA {

    public DirectDependencyCalculationFSA() {
        super("FSA-DDC");
    }
}
