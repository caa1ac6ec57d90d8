package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

/**
 * The FSA on the classic calculations whose equivalence classes are gathered in a hash map.
 */
public class ClassicHashMapAttributeReductionFSA extends AttributeReductionFSA {

    public ClassicHashMapAttributeReductionFSA() {
        super("FSA-Classic(Hash)");
    }
}
