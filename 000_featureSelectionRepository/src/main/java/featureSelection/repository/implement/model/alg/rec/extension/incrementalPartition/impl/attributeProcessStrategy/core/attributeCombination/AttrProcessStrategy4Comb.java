/*
 * Gives the base attribute strategy one fixed group size. The size is worked out once, when the
 * parameters are loaded, from the total attribute count. Every groupSize call then returns it,
 * whatever the number of attributes left.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.AbstractAttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

public class AttrProcessStrategy4Comb extends AbstractAttributeProcessStrategy {
    private int capacity;

    public AttrProcessStrategy4Comb(AttrProcessStrategyParams params) {
        super(params);
    }

    @Override
    protected void loaded() {
        // The calculator is read from the parameters under the key "examCapacityCalculator", so
        // attributes must be set before this runs. For example, CapacityCal4SqrtAttrSize turns 10
        // attributes into a capacity of 4.
        capacity = params.<CapacityCalculator>get("examCapacityCalculator").capacity(attributes.length);
    }

    @Override
    protected int groupSize(int attributesLeft) {
        return capacity;
    }
}
