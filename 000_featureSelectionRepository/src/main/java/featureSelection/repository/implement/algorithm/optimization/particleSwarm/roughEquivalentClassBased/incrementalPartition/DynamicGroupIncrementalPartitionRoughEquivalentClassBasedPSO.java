/*
 * Particle-swarm variant that joins the incremental-partition base, with its strategy fields, to
 * the dynamic-based rough equivalent class optimization interface. It adds only a label.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;

public class DynamicGroupIncrementalPartitionRoughEquivalentClassBasedPSO extends IncrementalPartitionRoughEquivalentClassBasedPSO
        implements DynamicBasedIPRoughEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionRoughEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }

    @Override
    public String shortName() {
        // The constructor forwards only the universe size, so the inherited strategy fields stay
        // null until their setters run.
        return "PSO-IP-REC(Dynamic)";
    }
}
