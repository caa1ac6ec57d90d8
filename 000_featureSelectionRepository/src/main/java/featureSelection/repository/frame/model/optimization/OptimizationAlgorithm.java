/*
 * Names an optimization algorithm and scores an attribute subset by running a FeatureImportance
 * calculation over the items with those attributes and returning its result.
 */
package featureSelection.repository.frame.model.optimization;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

import java.util.Collection;

public interface OptimizationAlgorithm {
    String shortName();

    default <V> V measure(FeatureImportance<V> calculation, Collection<?> items, int[] attributes) {
        return calculation.calculate(items, new IntegerArrayIterator(attributes)).getResult();
    }
}
