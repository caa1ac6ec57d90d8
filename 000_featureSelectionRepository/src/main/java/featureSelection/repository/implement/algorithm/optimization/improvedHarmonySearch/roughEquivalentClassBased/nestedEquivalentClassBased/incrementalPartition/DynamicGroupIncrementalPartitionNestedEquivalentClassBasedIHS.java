/*
 * Harmony-search variant that reuses the rough equivalent class incremental-partition base for
 * nested equivalent class work, marked by the dynamic-based nested interface.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicBasedIPNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedIHS;

public class DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS extends IncrementalPartitionRoughEquivalentClassBasedIHS
        implements DynamicBasedIPNestedEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS(int universeSize) {
        // The universe size passes unchanged to the rough equivalent class base, which keeps it
        // final for the object's lifetime.
        super("IHS-IP-NEC(Dynamic)", universeSize);
    }
}
