package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;

import lombok.Getter;

/**
 * The positive region of universe instances, their equivalence classes gathered in a hash map keyed by the
 * value tuple.
 */
public class PositiveRegionCalculation4ClassicHashMap implements DefaultPositiveRegionCalculation {
    @Getter
    private Integer result;

    /**
     * @param items the universe instances.
     */
    @SuppressWarnings("unchecked")
    @Override
    public PositiveRegionCalculation4ClassicHashMap calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = UniverseUtil.partition((Collection<UniverseInstance>) items, UniverseUtil.toArray(attributes))
                .values().stream().filter(UniverseUtil::consistent).mapToInt(List::size).sum();
        return this;
    }
}
