package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute;

/**
 * How many attributes the next group takes, from the attributes left and the partition factor.
 */
public interface PartitionFactorBasedGroupNumberCalculator {
    int groupNumber(int attributesLeft, int partitionFactor);
}
