/*
 * Takes the partition factor as the rounded-up square root of the attribute count, at least 1.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorStrategy;

public class PartitionFactorStrategy4SqrtAttrNumber implements PartitionFactorStrategy {
    @Override
    public int partitionFactor(int attributeNumber) {
        // For example, 9 gives 3, 10 gives 4, and 0 gives 1.
        return Math.max(1, (int) Math.ceil(Math.sqrt(attributeNumber)));
    }
}
