/*
 * A partition factor strategy that ignores the attribute number and returns the factor fixed at
 * construction; for example, a factor of 4 gives partitionFactor(100) == 4.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorStrategy;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class PartitionFactorStrategy4FixedFactor implements PartitionFactorStrategy {
    private final int factor;

    @Override
    public int partitionFactor(int attributeNumber) {
        return factor;
    }
}
