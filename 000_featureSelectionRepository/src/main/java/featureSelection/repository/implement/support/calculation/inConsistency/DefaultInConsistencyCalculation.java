package featureSelection.repository.implement.support.calculation.inConsistency;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * The inconsistency of an attribute subset: how many objects lie outside its positive region. Smaller is better.
 */
public interface DefaultInConsistencyCalculation extends FeatureImportance<Integer> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
