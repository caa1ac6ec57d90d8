/*
 * Derives a partition factor from the total number of attributes.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute;

public interface PartitionFactorStrategy {
    int partitionFactor(int attributeNumber);
}
