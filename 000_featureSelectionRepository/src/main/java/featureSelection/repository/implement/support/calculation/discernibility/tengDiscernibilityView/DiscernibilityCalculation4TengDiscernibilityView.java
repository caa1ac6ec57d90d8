/*
 * Reports discerned pair counts as an Integer. Math.toIntExact throws ArithmeticException instead
 * of wrapping when a count exceeds the int range.
 */
package featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView;

import featureSelection.repository.implement.support.calculation.discernibility.DefaultDiscernibilityCalculation;

public class DiscernibilityCalculation4TengDiscernibilityView extends DefaultDiscernibilityCalculation<Integer> {
    @Override
    protected Integer valueOf(long count) {
        return Math.toIntExact(count);
    }
}
