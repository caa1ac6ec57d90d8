package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition;

/**
 * The improved harmony search by IP-REC, partitions made by one attribute at a time.
 */
public class InTurnIncrementalPartitionRoughEquivalentClassBasedIHS extends IncrementalPartitionRoughEquivalentClassBasedIHS {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedIHS(int universeSize) {
        super("IHS-IP-REC(In-turn)", universeSize);
    }
}
