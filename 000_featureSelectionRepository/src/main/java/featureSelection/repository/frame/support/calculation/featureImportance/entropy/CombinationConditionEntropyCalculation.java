package featureSelection.repository.frame.support.calculation.featureImportance.entropy;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * A calculation of the combination conditional entropy CE(D|B): smaller is better.
 */
public interface CombinationConditionEntropyCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
