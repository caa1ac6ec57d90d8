/*
 * Fixes dependency calculations to Double results where a larger value is better.
 */
package featureSelection.repository.implement.support.calculation.dependency;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

public interface DefaultDependencyCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return true;
    }
}
