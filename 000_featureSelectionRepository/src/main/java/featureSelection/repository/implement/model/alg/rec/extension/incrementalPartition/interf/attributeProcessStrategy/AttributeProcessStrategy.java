package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy;

import basic.model.interf.IntegerIterator;

/**
 * Hands out attributes in groups, the group size computed by the strategy.
 */
public interface AttributeProcessStrategy {
    /**
     * Load the attributes to hand out, from the first group.
     *
     * @return this.
     */
    AttributeProcessStrategy initiate(IntegerIterator attributes);

    boolean hasNext();

    /**
     * @return the next group of attributes.
     */
    int[] next();
}
