package featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.discernibility.DefaultDiscernibilityCalculation;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;

import lombok.Getter;

/**
 * Teng's discernibility of an attribute subset, held in a long for universes whose pair counts pass the int
 * range (about 65,000 objects).
 */
public class DiscernibilityCalculation4TengDiscernibilityView4LongValue implements DefaultDiscernibilityCalculation<Long> {
    @Getter
    private Long result;

    /**
     * @param items the universe instances.
     */
    @SuppressWarnings("unchecked")
    @Override
    public DiscernibilityCalculation4TengDiscernibilityView4LongValue calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = DefaultDiscernibilityCalculation.discernedPairs((Collection<UniverseInstance>) items,
                UniverseUtil.toArray(attributes));
        return this;
    }
}
