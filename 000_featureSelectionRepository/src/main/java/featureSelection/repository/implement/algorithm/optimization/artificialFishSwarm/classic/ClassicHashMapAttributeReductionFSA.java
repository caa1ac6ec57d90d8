/*
 * Classic fish-swarm reduction variant that only fixes its short name, "FSA-Classic(Hash)", handed
 * to the base class.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

public class ClassicHashMapAttributeReductionFSA extends AttributeReductionFSA {

    public ClassicHashMapAttributeReductionFSA() {
        super("FSA-Classic(Hash)");
    }
}
