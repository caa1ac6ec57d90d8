package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;

import lombok.Getter;

/**
 * The positive region of universe instances (the items): how many of them lie in equivalence classes
 * consistent in decision, the classes gathered by the {@link EquivalenceClassGrouping} a subclass names.
 */
public abstract class AbstractPositiveRegionCalculation implements DefaultPositiveRegionCalculation {
    protected final EquivalenceClassGrouping grouping;
    @Getter
    private Integer result;

    protected AbstractPositiveRegionCalculation(EquivalenceClassGrouping grouping) {
        this.grouping = grouping;
    }

    /**
     * @param items the universe instances.
     */
    @SuppressWarnings("unchecked")
    @Override
    public AbstractPositiveRegionCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = positiveRegion((Collection<UniverseInstance>) items, UniverseUtil.toArray(attributes), args);
        return this;
    }

    /**
     * @return the number of instances in the positive region of the attributes.
     */
    protected abstract int positiveRegion(Collection<UniverseInstance> universes, int[] attributes, Object... args);
}
