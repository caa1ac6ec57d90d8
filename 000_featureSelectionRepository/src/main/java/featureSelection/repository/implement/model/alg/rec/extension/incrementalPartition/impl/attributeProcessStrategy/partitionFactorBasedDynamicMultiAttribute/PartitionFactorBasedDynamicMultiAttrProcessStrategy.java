/*
 * Lets the base strategy size each group from the attributes still left. A partition factor is
 * fixed once from the total attribute count when the parameters are loaded. Each groupSize call
 * then passes that factor and the remaining count to a group-number calculator. Both calculators
 * are looked up in the parameters by name.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.AbstractAttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorStrategy;

public class PartitionFactorBasedDynamicMultiAttrProcessStrategy extends AbstractAttributeProcessStrategy {
    private int partitionFactor;

    public PartitionFactorBasedDynamicMultiAttrProcessStrategy(AttrProcessStrategyParams params) {
        super(params);
    }

    @Override
    protected void loaded() {
        // Read under the key "PartitionFactorStrategy" and computed once. For example,
        // PartitionFactorStrategy4SqrtAttrNumber gives a factor of 4 for 10 attributes.
        partitionFactor = params.<PartitionFactorStrategy>get("PartitionFactorStrategy").partitionFactor(attributes.length);
    }

    @Override
    protected int groupSize(int attributesLeft) {
        // The calculator is looked up again on every call under "GroupNumberCalculator". With the
        // default calculator and factor 4, 10 attributes left give (10 + 3) / 4 = 3.
        return params.<PartitionFactorBasedGroupNumberCalculator>get("GroupNumberCalculator")
                .groupNumber(attributesLeft, partitionFactor);
    }
}
