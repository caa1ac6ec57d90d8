/*
 * Harmony-search variant that combines the incremental-partition base with the dynamic-based rough
 * equivalent class optimization interface. It passes its label and universe size up and adds
 * nothing else.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;

public class DynamicGroupIncrementalPartitionRoughEquivalentClassBasedIHS extends IncrementalPartitionRoughEquivalentClassBasedIHS
        implements DynamicBasedIPRoughEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionRoughEquivalentClassBasedIHS(int universeSize) {
        super("IHS-IP-REC(Dynamic)", universeSize);
    }
}
