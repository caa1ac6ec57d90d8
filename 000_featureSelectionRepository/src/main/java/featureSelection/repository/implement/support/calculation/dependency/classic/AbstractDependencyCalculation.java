/*
 * Computes dependency as the positive region size divided by the number of items, using a positive
 * region calculation given by the subclass.
 */
package featureSelection.repository.implement.support.calculation.dependency.classic;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.dependency.DefaultDependencyCalculation;

import java.util.Collection;

import lombok.Getter;

public abstract class AbstractDependencyCalculation implements DefaultDependencyCalculation {
    private final FeatureImportance<Integer> positiveRegion;
    @Getter
    private Double result;

    protected AbstractDependencyCalculation(FeatureImportance<Integer> positiveRegion) {
        this.positiveRegion = positiveRegion;
    }

    @Override
    public AbstractDependencyCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // An empty collection yields 0 instead of dividing by zero; for example, 8 positive items
        // out of 10 give 0.8.
        result = items.isEmpty() ? 0 : positiveRegion.calculate(items, attributes, args).getResult() / (double) items.size();
        return this;
    }
}
