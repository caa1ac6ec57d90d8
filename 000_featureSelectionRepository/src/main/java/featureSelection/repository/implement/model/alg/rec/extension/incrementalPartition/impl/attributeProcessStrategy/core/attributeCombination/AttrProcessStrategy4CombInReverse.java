/*
 * Uses the same fixed-size grouping as AttrProcessStrategy4Comb, but overrides order to reverse
 * the attributes.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;

public class AttrProcessStrategy4CombInReverse extends AttrProcessStrategy4Comb {

    public AttrProcessStrategy4CombInReverse(AttrProcessStrategyParams params) {
        super(params);
    }

    @Override
    protected int[] order(int[] attributes) {
        int[] reversed = new int[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            // Position i takes the element i places from the end, so {3, 1, 2} becomes {2, 1, 3}.
            // The input array is not changed.
            reversed[i] = attributes[attributes.length - 1 - i];
        }
        return reversed;
    }
}
