package featureSelection.repository.frame.support.calculation;

import basic.model.interf.IntegerIterator;

import java.util.Collection;

/**
 * A measure of an attribute subset, e.g. its positive region, dependency or conditional entropy.
 *
 * @param <V> the type of the measure.
 */
public interface FeatureImportance<V> {
    /**
     * Measure the attributes.
     *
     * @param items      what the measure is taken over: universe instances, or the classes the
     *                   implementation names (equivalent classes, compacted rows, ...).
     * @param attributes the attribute subset.
     * @param args       further arguments the implementation names.
     * @return this, holding the measure as {@link #getResult()}.
     */
    FeatureImportance<V> calculate(Collection<?> items, IntegerIterator attributes, Object... args);

    /**
     * @return the measure of the last calculation.
     */
    V getResult();

    /**
     * @return true when a larger measure is a better one (positive region, dependency), false when a
     * smaller one is (entropy, inconsistency).
     */
    boolean largerIsBetter();

    /**
     * @return whether {@code value1} is better than {@code value2} by more than the deviation.
     */
    default boolean value1IsBetter(V value1, V value2, Number deviation) {
        double difference = ((Number) value1).doubleValue() - ((Number) value2).doubleValue();
        return (largerIsBetter() ? difference : -difference) > deviation.doubleValue();
    }
}
