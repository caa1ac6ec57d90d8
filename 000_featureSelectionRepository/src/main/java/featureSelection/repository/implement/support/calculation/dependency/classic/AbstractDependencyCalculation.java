package featureSelection.repository.implement.support.calculation.dependency.classic;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.dependency.DefaultDependencyCalculation;

import java.util.Collection;

import lombok.Getter;

/**
 * The dependency of the decision on an attribute subset: the positive region a subclass's positive-region
 * calculation counts on the universe instances, over their number (0 for none).
 */
public abstract class AbstractDependencyCalculation implements DefaultDependencyCalculation {
    private final FeatureImportance<Integer> positiveRegion;
    @Getter
    private Double result;

    protected AbstractDependencyCalculation(FeatureImportance<Integer> positiveRegion) {
        this.positiveRegion = positiveRegion;
    }

    /**
     * @param items the universe instances.
     * @param args  passed on to the positive-region calculation.
     */
    @Override
    public AbstractDependencyCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = items.isEmpty() ? 0 : positiveRegion.calculate(items, attributes, args).getResult() / (double) items.size();
        return this;
    }
}
