package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased;

/**
 * The FSA on the simple-counting rough equivalence class calculations (S-REC, realtime counting).
 */
public class RealtimeSimpleCountingRoughEquivalentClassBasedFSA extends RoughEquivalentClassBasedFSA {

    public RealtimeSimpleCountingRoughEquivalentClassBasedFSA(int universeSize) {
        super("FSA-S-REC", universeSize);
    }
}
