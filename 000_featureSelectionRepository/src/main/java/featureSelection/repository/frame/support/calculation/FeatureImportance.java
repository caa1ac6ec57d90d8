/*
 * A measure computed over items restricted to an iterator of attributes, with its value read
 * afterwards through getResult.
 */
package featureSelection.repository.frame.support.calculation;

import basic.model.interf.IntegerIterator;

import java.util.Collection;

public interface FeatureImportance<V> {
    FeatureImportance<V> calculate(Collection<?> items, IntegerIterator attributes, Object... args);

    V getResult();

    boolean largerIsBetter();

    /**
     * E.g. larger better, 0.9 against 0.85 with deviation 0.01 gives true; a gap within the
     * deviation is not better.
     */
    default boolean value1IsBetter(V value1, V value2, Number deviation) {
        double difference = ((Number) value1).doubleValue() - ((Number) value2).doubleValue();
        return (largerIsBetter() ? difference : -difference) > deviation.doubleValue();
    }
}
