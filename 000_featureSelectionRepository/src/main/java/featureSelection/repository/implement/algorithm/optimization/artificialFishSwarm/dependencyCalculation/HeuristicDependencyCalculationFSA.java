package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

/**
 * The FSA on the heuristic dependency calculations (HDC).
 */
public class HeuristicDependencyCalculationFSA extends AttributeReductionFSA {

    public HeuristicDependencyCalculationFSA() {
        super("FSA-HDC");
    }
}
