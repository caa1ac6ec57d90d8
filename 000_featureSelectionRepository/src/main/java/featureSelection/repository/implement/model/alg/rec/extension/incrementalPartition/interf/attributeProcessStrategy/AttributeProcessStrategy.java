/*
 * Iterates over groups of attributes: call initiate first, then call next while hasNext is true.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy;

import basic.model.interf.IntegerIterator;

public interface AttributeProcessStrategy {
    AttributeProcessStrategy initiate(IntegerIterator attributes);

    boolean hasNext();

    int[] next();
}
