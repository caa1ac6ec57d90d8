package featureSelection.repository.frame.model.universe;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An object of a decision table: {@code [0]} is its decision value, {@code [1..n]} its condition values.
 * Each instance gets a running number, 1, 2, ..., until {@link #resetID()}.
 */
public class UniverseInstance {
    private static final AtomicInteger ID = new AtomicInteger();

    private final int num;
    private final int[] attributeValues;

    public UniverseInstance(int[] attributeValues) {
        this(attributeValues, ID.incrementAndGet());
    }

    public UniverseInstance(int[] attributeValues, int num) {
        this.attributeValues = attributeValues;
        this.num = num;
    }

    /**
     * Restart the running numbers at 1.
     */
    public static void resetID() {
        ID.set(0);
    }

    public int getNum() {
        return num;
    }

    /**
     * @return the values, decision at {@code [0]}.
     */
    public int[] getAttributeValues() {
        return attributeValues;
    }

    /**
     * @param attribute 0 for the decision, 1..n for a condition attribute.
     */
    public int getAttributeValue(int attribute) {
        return attributeValues[attribute];
    }

    /**
     * @return the number of values, the decision included.
     */
    public int getValueLength() {
        return attributeValues.length;
    }

    /**
     * @return a copy of the condition values {@code [1..n]}.
     */
    public int[] getConditionAttributeValues() {
        return Arrays.copyOfRange(attributeValues, 1, attributeValues.length);
    }

    @Override
    public String toString() {
        return "U" + num + Arrays.toString(attributeValues);
    }
}
