/*
 * One coded object of a data set: an int array with the decision at index 0 and condition values
 * after it, plus a number that defaults to the next value of a global counter.
 */
package featureSelection.repository.frame.model.universe;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** {@code [0]} is the decision value, {@code [1..n]} the condition values. */
public class UniverseInstance {
    /**
     * Shared by all instances and subclasses in the JVM; the first instance made after resetID
     * gets 1.
     */
    private static final AtomicInteger ID = new AtomicInteger();

    private final int num;
    private final int[] attributeValues;

    public UniverseInstance(int[] attributeValues) {
        // incrementAndGet keeps the numbers unique across threads.
        this(attributeValues, ID.incrementAndGet());
    }

    public UniverseInstance(int[] attributeValues, int num) {
        this.attributeValues = attributeValues;
        this.num = num;
    }

    public static void resetID() {
        ID.set(0);
    }

    public int getNum() {
        return num;
    }

    public int[] getAttributeValues() {
        return attributeValues;
    }

    public int getAttributeValue(int attribute) {
        return attributeValues[attribute];
    }

    public int getValueLength() {
        return attributeValues.length;
    }

    public int[] getConditionAttributeValues() {
        // Returns a copy without the decision, e.g. [2, 5, 7] gives [5, 7].
        return Arrays.copyOfRange(attributeValues, 1, attributeValues.length);
    }

    @Override
    public String toString() {
        return "U" + num + Arrays.toString(attributeValues);
    }
}
