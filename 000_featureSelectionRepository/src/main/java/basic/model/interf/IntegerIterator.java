/*
 * Primitive int iteration that can be rewound and reports its total count.
 */
package basic.model.interf;

public interface IntegerIterator {
    boolean hasNext();

    int next();

    void reset();

    int size();
}
