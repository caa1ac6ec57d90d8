/*
 * Dependency-calculation fish-swarm variant whose only content is the short name "FSA-HDC" handed
 * to the base class.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

public class HeuristicDependencyCalculationFSA extends AttributeReductionFSA {

    public HeuristicDependencyCalculationFSA() {
        super("FSA-HDC");
    }
}
