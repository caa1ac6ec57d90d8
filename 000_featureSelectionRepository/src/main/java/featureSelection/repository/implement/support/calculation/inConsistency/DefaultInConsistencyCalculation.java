/*
 * Declares inconsistency scores as Integer feature importances for which a smaller value ranks
 * better.
 */
package featureSelection.repository.implement.support.calculation.inConsistency;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

public interface DefaultInConsistencyCalculation extends FeatureImportance<Integer> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
