/*
 * Walks an int array by index as an IntegerIterator; reset rewinds to the start so the array can
 * be walked again, and size is always the full length whatever the position.
 */
package basic.model.imple.integerIterator;

import basic.model.interf.IntegerIterator;

public class IntegerArrayIterator implements IntegerIterator {
    private final int[] values;
    private int index;

    public IntegerArrayIterator(int[] values) {
        this.values = values;
    }

    @Override
    public boolean hasNext() {
        return index < values.length;
    }

    @Override
    public int next() {
        return values[index++];
    }

    @Override
    public void reset() {
        index = 0;
    }

    @Override
    public int size() {
        return values.length;
    }
}
