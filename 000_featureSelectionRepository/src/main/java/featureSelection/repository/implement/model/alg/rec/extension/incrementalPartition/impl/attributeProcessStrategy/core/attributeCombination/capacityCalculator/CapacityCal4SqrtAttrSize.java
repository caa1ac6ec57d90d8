/*
 * Makes the capacity the square root of the attribute count, rounded up and never below 1.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

public class CapacityCal4SqrtAttrSize implements CapacityCalculator {
    @Override
    public int capacity(int attributeSize) {
        // For example, 10 gives ceil(3.16) = 4, 16 gives 4, and 0 gives 1.
        return Math.max(1, (int) Math.ceil(Math.sqrt(attributeSize)));
    }
}
