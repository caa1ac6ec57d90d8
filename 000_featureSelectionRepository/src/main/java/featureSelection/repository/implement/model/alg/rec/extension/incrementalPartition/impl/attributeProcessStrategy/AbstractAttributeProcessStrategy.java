/*
 * Splits an attribute list into consecutive groups. initiate converts the attributes and
 * optionally reorders them, resets the cursor and calls the loaded hook; after that, hasNext and
 * next hand out groups whose size subclasses choose. initiate must run before hasNext or next,
 * since attributes is null until then.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.utils.UniverseUtil;

import java.util.Arrays;

import lombok.Getter;

public abstract class AbstractAttributeProcessStrategy implements AttributeProcessStrategy {
    @Getter
    protected final AttrProcessStrategyParams params;
    protected int[] attributes;
    protected int index;

    protected AbstractAttributeProcessStrategy(AttrProcessStrategyParams params) {
        this.params = params;
    }

    @Override
    public AbstractAttributeProcessStrategy initiate(IntegerIterator attributes) {
        // order runs before loaded, so the hook already sees the final attribute order.
        this.attributes = order(UniverseUtil.toArray(attributes));
        index = 0;
        loaded();
        return this;
    }

    protected void loaded() {
    }

    protected int[] order(int[] attributes) {
        return attributes;
    }

    protected abstract int groupSize(int attributesLeft);

    @Override
    public boolean hasNext() {
        return index < attributes.length;
    }

    @Override
    public int[] next() {
        int left = attributes.length - index;
        // Clamps the requested size to between 1 and the remaining count, so a zero or oversized
        // request still advances. For example, with 5 left and groupSize 3 the first group has 3,
        // and the next, with 2 left, has 2.
        int size = Math.max(1, Math.min(groupSize(left), left));
        int[] group = Arrays.copyOfRange(attributes, index, index + size);
        index += size;
        return group;
    }
}
