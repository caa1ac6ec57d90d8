package featureSelection.repository.frame.support.calculation.featureImportance.entropy;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * A calculation of Liang's conditional entropy E(D|B): smaller is better.
 */
public interface LiangConditionEntropyCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
