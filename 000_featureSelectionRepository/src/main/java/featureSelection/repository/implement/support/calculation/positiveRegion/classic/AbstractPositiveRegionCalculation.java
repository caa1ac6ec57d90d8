/*
 * Base for positive-region calculators over raw instances. calculate casts the items to instances,
 * turns the attribute iterator into an array, and stores the int returned by positiveRegion.
 * Subclasses implement positiveRegion with the grouping strategy given at construction.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;

import lombok.Getter;

public abstract class AbstractPositiveRegionCalculation implements DefaultPositiveRegionCalculation {
    /**
     * Decides how instances are split into equivalence classes; it is fixed for the life of the
     * object.
     */
    protected final EquivalenceClassGrouping grouping;
    @Getter
    private Integer result;

    protected AbstractPositiveRegionCalculation(EquivalenceClassGrouping grouping) {
        this.grouping = grouping;
    }

    @SuppressWarnings("unchecked")
    @Override
    public AbstractPositiveRegionCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = positiveRegion((Collection<UniverseInstance>) items, UniverseUtil.toArray(attributes), args);
        return this;
    }

    protected abstract int positiveRegion(Collection<UniverseInstance> universes, int[] attributes, Object... args);
}
