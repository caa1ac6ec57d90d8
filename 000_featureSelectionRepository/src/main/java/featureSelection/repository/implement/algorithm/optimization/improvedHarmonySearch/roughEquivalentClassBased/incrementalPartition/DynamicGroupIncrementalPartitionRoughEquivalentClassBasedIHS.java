package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;

/**
 * The improved harmony search by IP-REC, partitions made by attribute groups of a dynamic size.
 */
public class DynamicGroupIncrementalPartitionRoughEquivalentClassBasedIHS extends IncrementalPartitionRoughEquivalentClassBasedIHS
        implements DynamicBasedIPRoughEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionRoughEquivalentClassBasedIHS(int universeSize) {
        super("IHS-IP-REC(Dynamic)", universeSize);
    }
}
