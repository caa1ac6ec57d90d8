package featureSelection.repository.implement.support.calculation.positiveRegion;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * The positive region of an attribute subset: how many objects lie in equivalence classes consistent in decision. Larger is better.
 */
public interface DefaultPositiveRegionCalculation extends FeatureImportance<Integer> {
    @Override
    default boolean largerIsBetter() {
        return true;
    }
}
