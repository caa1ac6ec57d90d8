/*
 * In-turn incremental-partition fish-swarm variant that only sets the short name
 * "FSA-IP-REC(In-turn)" and passes the universe size through.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.incrementalPartition;

public class InTurnIncrementalPartitionRoughEquivalentClassBasedFSA extends IncrementalPartitionRoughEquivalentClassBasedFSA {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedFSA(int universeSize) {
        super("FSA-IP-REC(In-turn)", universeSize);
    }
}
