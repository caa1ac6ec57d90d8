package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

/**
 * The FSA on the incremental dependency calculations (IDC).
 */
public class IncrementalDependencyCalculationFSA extends AttributeReductionFSA {

    public IncrementalDependencyCalculationFSA() {
        super("FSA-IDC");
    }
}
