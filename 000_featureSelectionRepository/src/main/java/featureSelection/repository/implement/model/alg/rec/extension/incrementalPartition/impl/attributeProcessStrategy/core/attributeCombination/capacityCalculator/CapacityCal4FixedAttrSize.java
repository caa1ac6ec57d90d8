/*
 * A capacity calculator that ignores the attribute size and always returns the capacity set at
 * construction; for example, new CapacityCal4FixedAttrSize(3).capacity(50) returns 3.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class CapacityCal4FixedAttrSize implements CapacityCalculator {
    private final int capacity;

    @Override
    public int capacity(int attributeSize) {
        return capacity;
    }
}
