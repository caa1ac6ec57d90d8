package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased;

/**
 * The improved harmony search on the simple-counting rough equivalence class calculations (S-REC, realtime
 * counting).
 */
public class RealtimeSimpleCountingRoughEquivalentClassBasedIHS extends RoughEquivalentClassBasedIHS {

    public RealtimeSimpleCountingRoughEquivalentClassBasedIHS(int universeSize) {
        super("IHS-S-REC", universeSize);
    }
}
