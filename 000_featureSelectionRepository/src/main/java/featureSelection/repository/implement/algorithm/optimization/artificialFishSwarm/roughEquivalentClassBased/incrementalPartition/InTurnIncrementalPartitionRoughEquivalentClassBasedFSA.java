package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.incrementalPartition;

/**
 * The FSA by IP-REC, partitions made by one attribute at a time.
 */
public class InTurnIncrementalPartitionRoughEquivalentClassBasedFSA extends IncrementalPartitionRoughEquivalentClassBasedFSA {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedFSA(int universeSize) {
        super("FSA-IP-REC(In-turn)", universeSize);
    }
}
