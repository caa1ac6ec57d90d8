/*
 * Holds the configuration an incremental-partition rough equivalent class particle-swarm algorithm
 * carries: an inspection strategy class, its capacity calculator, and the strategy instance used
 * for partitioning. Each field is read and written through Lombok-generated accessors on top of
 * the universe size kept by the parent.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.RoughEquivalentClassBasedPSO;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class IncrementalPartitionRoughEquivalentClassBasedPSO extends RoughEquivalentClassBasedPSO
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {
    /**
     * None of these three fields is set by the constructor, so each stays null until its setter is
     * called.
     */
    private Class<? extends AttributeProcessStrategy> inspectAttributeProcessStrategyClass;
    private CapacityCalculator inspectAttributeProcessCapacityCalculator;
    private AttributeProcessStrategy incPartitionAttributeProcessStrategy;

    /**
     * Protected because the class is abstract; it passes the universe size to the parent's final
     * field.
     */
    protected IncrementalPartitionRoughEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }
}
