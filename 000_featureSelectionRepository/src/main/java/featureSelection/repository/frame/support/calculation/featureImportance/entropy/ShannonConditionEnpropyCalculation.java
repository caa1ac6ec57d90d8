/*
 * A Double-valued feature importance where smaller is better, so value1IsBetter favors the lower
 * value.
 */
package featureSelection.repository.frame.support.calculation.featureImportance.entropy;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

public interface ShannonConditionEnpropyCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
