package featureSelection.repository.frame.support.calculation.featureImportance.entropy;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * A calculation of Shannon's conditional entropy H(D|B): smaller is better.
 */
public interface ShannonConditionEnpropyCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
