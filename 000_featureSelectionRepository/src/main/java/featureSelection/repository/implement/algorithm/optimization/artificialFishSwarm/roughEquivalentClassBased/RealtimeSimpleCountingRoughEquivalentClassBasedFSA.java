/*
 * Rough-equivalence-class fish-swarm variant labelled "FSA-S-REC"; it forwards the universe size
 * unchanged to its base.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased;

public class RealtimeSimpleCountingRoughEquivalentClassBasedFSA extends RoughEquivalentClassBasedFSA {

    public RealtimeSimpleCountingRoughEquivalentClassBasedFSA(int universeSize) {
        super("FSA-S-REC", universeSize);
    }
}
