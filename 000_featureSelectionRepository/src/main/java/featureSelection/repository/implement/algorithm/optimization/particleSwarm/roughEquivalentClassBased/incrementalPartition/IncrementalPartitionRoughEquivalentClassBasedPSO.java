package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.RoughEquivalentClassBasedPSO;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import lombok.Getter;
import lombok.Setter;

/**
 * A binary PSO by incremental partition of rough (or nested) equivalence classes: it keeps the strategies the
 * settings give (see {@link IncrementalPartitionRoughEquivalentClassBasedOptimization}).
 */
@Getter
@Setter
public abstract class IncrementalPartitionRoughEquivalentClassBasedPSO extends RoughEquivalentClassBasedPSO
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {
    private Class<? extends AttributeProcessStrategy> inspectAttributeProcessStrategyClass;
    private CapacityCalculator inspectAttributeProcessCapacityCalculator;
    /** The partition strategy of the dynamic-group methods. */
    private AttributeProcessStrategy incPartitionAttributeProcessStrategy;

    protected IncrementalPartitionRoughEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }
}
