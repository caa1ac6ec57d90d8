/*
 * Adapts a collection of Integer to IntegerIterator by unboxing each element; reset takes a fresh
 * iterator from the collection, so each pass follows the order of that collection's iterator.
 */
package basic.model.imple.integerIterator;

import basic.model.interf.IntegerIterator;

import java.util.Collection;
import java.util.Iterator;

public class IntegerCollectionIterator implements IntegerIterator {
    private final Collection<Integer> values;
    private Iterator<Integer> iterator;

    public IntegerCollectionIterator(Collection<Integer> values) {
        this.values = values;
        this.iterator = values.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public int next() {
        // A null element fails here on unboxing.
        return iterator.next();
    }

    @Override
    public void reset() {
        iterator = values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }
}
