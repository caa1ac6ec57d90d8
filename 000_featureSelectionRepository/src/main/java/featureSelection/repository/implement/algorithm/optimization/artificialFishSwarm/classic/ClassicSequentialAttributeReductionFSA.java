package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

/**
 * The FSA on the classic calculations whose equivalence classes are found by sorting.
 */
public class ClassicSequentialAttributeReductionFSA extends AttributeReductionFSA {

    public ClassicSequentialAttributeReductionFSA() {
        super("FSA-Classic(Seq)");
    }
}
