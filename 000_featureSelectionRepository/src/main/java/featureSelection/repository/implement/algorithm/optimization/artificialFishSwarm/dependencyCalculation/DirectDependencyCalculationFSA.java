/*
 * Dependency-calculation fish-swarm variant whose only content is the short name "FSA-DDC" handed
 * to the base class.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

public class DirectDependencyCalculationFSA extends AttributeReductionFSA {

    public DirectDependencyCalculationFSA() {
        super("FSA-DDC");
    }
}
