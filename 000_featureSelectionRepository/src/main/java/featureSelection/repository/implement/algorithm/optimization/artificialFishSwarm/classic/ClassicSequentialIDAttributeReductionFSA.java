/*
 * Classic fish-swarm reduction variant identified only by its short name, "FSA-Classic(SeqID)",
 * passed to the base constructor.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

public class ClassicSequentialIDAttributeReductionFSA extends AttributeReductionFSA {

    public ClassicSequentialIDAttributeReductionFSA() {
        super("FSA-Classic(SeqID)");
    }
}
