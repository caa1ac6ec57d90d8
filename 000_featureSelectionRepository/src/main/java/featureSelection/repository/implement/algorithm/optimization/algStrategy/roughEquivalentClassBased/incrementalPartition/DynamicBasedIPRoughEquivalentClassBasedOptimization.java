package featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;

/**
 * IP-REC whose partitions are made by attribute groups of a dynamic size (the "incremental partition
 * attribute process strategy" the settings give).
 */
public interface DynamicBasedIPRoughEquivalentClassBasedOptimization extends IncrementalPartitionRoughEquivalentClassBasedOptimization {
    void setIncPartitionAttributeProcessStrategy(AttributeProcessStrategy strategy);

    AttributeProcessStrategy getIncPartitionAttributeProcessStrategy();

    @Override
    default AttributeProcessStrategy partitionStrategy() {
        return getIncPartitionAttributeProcessStrategy();
    }
}
