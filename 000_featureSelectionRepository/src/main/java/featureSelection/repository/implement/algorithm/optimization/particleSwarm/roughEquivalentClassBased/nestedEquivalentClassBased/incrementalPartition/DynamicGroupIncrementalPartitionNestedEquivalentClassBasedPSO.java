/*
 * Particle-swarm variant that reuses the rough equivalent class incremental-partition base for
 * nested equivalent class work and is marked by the dynamic-based nested optimization interface.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicBasedIPNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedPSO;

public class DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO extends IncrementalPartitionRoughEquivalentClassBasedPSO
        implements DynamicBasedIPNestedEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }

    @Override
    public String shortName() {
        // This label is the only member the class adds; its inherited strategy fields stay null
        // until the setters from the base assign them.
        return "PSO-IP-NEC(Dynamic)";
    }
}
