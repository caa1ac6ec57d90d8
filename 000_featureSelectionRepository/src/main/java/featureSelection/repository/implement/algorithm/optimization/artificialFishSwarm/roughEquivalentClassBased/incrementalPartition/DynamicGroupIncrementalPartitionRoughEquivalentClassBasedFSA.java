/*
 * Dynamic-group incremental-partition fish-swarm variant labelled "FSA-IP-REC(Dynamic)". It is
 * also a DynamicBasedIPRoughEquivalentClassBasedOptimization, whose default partitionStrategy
 * returns the strategy set through setIncPartitionAttributeProcessStrategy.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;

public class DynamicGroupIncrementalPartitionRoughEquivalentClassBasedFSA extends IncrementalPartitionRoughEquivalentClassBasedFSA
        implements DynamicBasedIPRoughEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionRoughEquivalentClassBasedFSA(int universeSize) {
        super("FSA-IP-REC(Dynamic)", universeSize);
    }
}
