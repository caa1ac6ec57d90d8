/*
 * Derives a group capacity from the number of attributes.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination;

public interface CapacityCalculator {
    int capacity(int attributeSize);
}
