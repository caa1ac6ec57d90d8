/*
 * Marks incremental-partition optimizations whose partition strategy is set from outside: the
 * getter and setter hold it, and partitionStrategy returns it instead of the in-turn default.
 */
package featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;

public interface DynamicBasedIPRoughEquivalentClassBasedOptimization extends IncrementalPartitionRoughEquivalentClassBasedOptimization {
    void setIncPartitionAttributeProcessStrategy(AttributeProcessStrategy strategy);

    AttributeProcessStrategy getIncPartitionAttributeProcessStrategy();

    @Override
    default AttributeProcessStrategy partitionStrategy() {
        return getIncPartitionAttributeProcessStrategy();
    }
}
