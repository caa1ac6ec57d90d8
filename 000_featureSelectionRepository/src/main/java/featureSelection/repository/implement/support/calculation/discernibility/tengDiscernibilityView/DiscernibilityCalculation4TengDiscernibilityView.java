package featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.discernibility.DefaultDiscernibilityCalculation;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;

import lombok.Getter;

/**
 * Teng's discernibility of an attribute subset over universe instances: the number of pairs of objects with
 * different decision values it tells apart, held in an int.
 */
public class DiscernibilityCalculation4TengDiscernibilityView implements DefaultDiscernibilityCalculation<Integer> {
    @Getter
    private Integer result;

    /**
     * @param items the universe instances.
     */
    @SuppressWarnings("unchecked")
    @Override
    public DiscernibilityCalculation4TengDiscernibilityView calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = Math.toIntExact(DefaultDiscernibilityCalculation.discernedPairs(
                (Collection<UniverseInstance>) items, UniverseUtil.toArray(attributes)));
        return this;
    }
}
