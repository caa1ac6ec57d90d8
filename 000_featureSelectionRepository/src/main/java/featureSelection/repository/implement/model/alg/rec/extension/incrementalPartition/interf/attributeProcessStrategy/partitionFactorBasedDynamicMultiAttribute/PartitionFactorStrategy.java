package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute;

/**
 * The partition factor: into how many groups the attributes are partitioned.
 */
public interface PartitionFactorStrategy {
    int partitionFactor(int attributeNumber);
}
