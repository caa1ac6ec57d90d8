package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;

/**
 * The binary PSO by IP-REC, partitions made by one attribute at a time.
 */
public class InTurnIncrementalPartitionRoughEquivalentClassBasedPSO extends IncrementalPartitionRoughEquivalentClassBasedPSO
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }

    @Override
    public String shortName() {
        return "PSO-IP-REC(In-turn)";
    }
}
