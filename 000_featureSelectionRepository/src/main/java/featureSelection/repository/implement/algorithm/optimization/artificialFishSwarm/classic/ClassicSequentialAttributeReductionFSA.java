/*
 * Classic fish-swarm reduction variant identified only by its short name, "FSA-Classic(Seq)",
 * passed to the base constructor.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

public class ClassicSequentialAttributeReductionFSA extends AttributeReductionFSA {

    public ClassicSequentialAttributeReductionFSA() {
        super("FSA-Classic(Seq)");
    }
}
