package basic.model.interf;

/**
 * An iterator over int values (attributes) that can be reset and told its size.
 */
public interface IntegerIterator {
    boolean hasNext();

    int next();

    /**
     * Go back to the first value.
     */
    void reset();

    int size();
}
