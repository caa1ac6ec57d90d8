package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

/**
 * The FSA on the classic calculations whose equivalence classes are found by sorting object ids.
 */
public class ClassicSequentialIDAttributeReductionFSA extends AttributeReductionFSA {

    public ClassicSequentialIDAttributeReductionFSA() {
        super("FSA-Classic(SeqID)");
    }
}
