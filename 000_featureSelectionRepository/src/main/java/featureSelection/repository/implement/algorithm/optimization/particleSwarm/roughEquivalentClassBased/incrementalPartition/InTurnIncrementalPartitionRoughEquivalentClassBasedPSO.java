/*
 * Particle-swarm variant on the incremental-partition base that restates the rough equivalent
 * class incremental-partition interface and adds only the in-turn label.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;

public class InTurnIncrementalPartitionRoughEquivalentClassBasedPSO extends IncrementalPartitionRoughEquivalentClassBasedPSO
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }

    @Override
    public String shortName() {
        // The dynamic rough equivalent class variant has the same base and constructor; the two
        // differ only in their interface and in this label.
        return "PSO-IP-REC(In-turn)";
    }
}
