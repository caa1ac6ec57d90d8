/*
 * Incremental-partition harmony-search variant that only fixes its in-turn label and forwards the
 * universe size.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition;

public class InTurnIncrementalPartitionRoughEquivalentClassBasedIHS extends IncrementalPartitionRoughEquivalentClassBasedIHS {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedIHS(int universeSize) {
        super("IHS-IP-REC(In-turn)", universeSize);
    }
}
