package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination;

/**
 * The capacity (size) of the attribute groups examined together.
 */
public interface CapacityCalculator {
    /**
     * @param attributeSize how many attributes are to be grouped.
     * @return the size of a group, at least 1.
     */
    int capacity(int attributeSize);
}
