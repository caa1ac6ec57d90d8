package featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView;

import featureSelection.repository.implement.support.calculation.discernibility.DefaultDiscernibilityCalculation;

/** For universes whose pair counts pass the int range (about 65,000 objects). */
public class DiscernibilityCalculation4TengDiscernibilityView4LongValue extends DefaultDiscernibilityCalculation<Long> {
    @Override
    protected Long valueOf(long count) {
        return count;
    }
}
