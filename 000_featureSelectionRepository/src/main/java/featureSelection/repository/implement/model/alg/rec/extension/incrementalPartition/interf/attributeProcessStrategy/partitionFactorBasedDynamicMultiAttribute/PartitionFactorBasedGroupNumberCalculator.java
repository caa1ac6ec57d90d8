/*
 * Computes a group number from the attributes still left and a partition factor.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute;

public interface PartitionFactorBasedGroupNumberCalculator {
    int groupNumber(int attributesLeft, int partitionFactor);
}
