/*
 * Harmony-search variant that reuses the rough equivalent class incremental-partition base for
 * nested equivalent class work, marked by the in-turn nested optimization interface.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedIHS;

public class InTurnIncrementalPartitionNestedEquivalentClassBasedIHS extends IncrementalPartitionRoughEquivalentClassBasedIHS
        implements IncrementalPartitionNestedEquivalentClassBasedOptimization {

    public InTurnIncrementalPartitionNestedEquivalentClassBasedIHS(int universeSize) {
        // Only the label differs from the dynamic nested variant; the universe size goes unchanged
        // to the base, which stores it as a final field.
        super("IHS-IP-NEC(In-turn)", universeSize);
    }
}
