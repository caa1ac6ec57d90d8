package featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView;

import featureSelection.repository.implement.support.calculation.discernibility.DefaultDiscernibilityCalculation;

/**
 * Teng's discernibility of an attribute subset: the number of pairs of objects with different decision values
 * it tells apart, held in an int.
 */
public class DiscernibilityCalculation4TengDiscernibilityView extends DefaultDiscernibilityCalculation<Integer> {
    @Override
    protected Integer valueOf(long count) {
        return Math.toIntExact(count);
    }
}
