/*
 * Computes a group number as the ceiling of attributesLeft divided by partitionFactor.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedGroupNumberCalculator;

public class DefaultPartitionFactorBasedGroupNumberCalculator implements PartitionFactorBasedGroupNumberCalculator {
    @Override
    public int groupNumber(int attributesLeft, int partitionFactor) {
        // The divisor is kept at least 1. For example, 10 and 4 give 13 / 4 = 3, while a factor of
        // 0 gives attributesLeft - 1.
        return (attributesLeft + partitionFactor - 1) / Math.max(1, partitionFactor);
    }
}
