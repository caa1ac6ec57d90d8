package featureSelection.repository.implement.support.calculation.dependency.classic;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.support.calculation.dependency.DefaultDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;

import java.util.Collection;

import lombok.Getter;

/**
 * The dependency of universe instances: the positive region of {@link PositiveRegionCalculation4ClassicHashMap}
 * over the universe size.
 */
public class DependencyCalculation4ClassicHashMap implements DefaultDependencyCalculation {
    private final PositiveRegionCalculation4ClassicHashMap positiveRegion = new PositiveRegionCalculation4ClassicHashMap();
    @Getter
    private Double result;

    /**
     * @param items the universe instances.
     */
    @Override
    public DependencyCalculation4ClassicHashMap calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = items.isEmpty() ? 0 : positiveRegion.calculate(items, attributes).getResult() / (double) items.size();
        return this;
    }
}
