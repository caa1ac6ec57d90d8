/*
 * A Double feature importance whose default largerIsBetter returns false, so lower values rank
 * better.
 */
package featureSelection.repository.frame.support.calculation.featureImportance.entropy;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

public interface LiangConditionEntropyCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
