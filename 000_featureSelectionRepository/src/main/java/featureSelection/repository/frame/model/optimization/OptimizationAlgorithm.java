package featureSelection.repository.frame.model.optimization;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

import java.util.Collection;

/**
 * The feature-selection method of an optimization search: how a candidate attribute subset is measured.
 */
public interface OptimizationAlgorithm {
    String shortName();

    /**
     * @param items      what the calculation runs over (universe instances, equivalence classes, ...).
     * @param attributes the attribute subset.
     * @return the measure of the attributes by the calculation; by default the plain calculation over the
     * items. Methods that measure in their own way (incremental partition) override it.
     */
    default <V> V measure(FeatureImportance<V> calculation, Collection<?> items, int[] attributes) {
        return calculation.calculate(items, new IntegerArrayIterator(attributes)).getResult();
    }
}
