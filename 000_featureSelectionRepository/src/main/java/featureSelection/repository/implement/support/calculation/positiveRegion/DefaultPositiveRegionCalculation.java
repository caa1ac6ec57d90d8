/*
 * Positive-region sizes are integer counts, and a larger region ranks better.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

public interface DefaultPositiveRegionCalculation extends FeatureImportance<Integer> {
    @Override
    default boolean largerIsBetter() {
        return true;
    }
}
