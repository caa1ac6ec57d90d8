/*
 * Concrete rough equivalent class harmony-search variant that passes its label and the universe
 * size to its base class.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased;

public class RealtimeSimpleCountingRoughEquivalentClassBasedIHS extends RoughEquivalentClassBasedIHS {

    public RealtimeSimpleCountingRoughEquivalentClassBasedIHS(int universeSize) {
        super("IHS-S-REC", universeSize);
    }
}
