/*
 * Dependency-calculation fish-swarm variant whose only content is the short name "FSA-IDC" handed
 * to the base class.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

public class IncrementalDependencyCalculationFSA extends AttributeReductionFSA {

    public IncrementalDependencyCalculationFSA() {
        super("FSA-IDC");
    }
}
