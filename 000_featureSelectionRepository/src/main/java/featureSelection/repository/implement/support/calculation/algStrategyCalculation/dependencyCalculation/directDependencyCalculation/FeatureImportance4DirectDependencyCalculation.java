/*
 * Marks feature importance calculations based on direct dependency; no members are added.
 */
package featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

public interface FeatureImportance4DirectDependencyCalculation<Sig extends Number> extends FeatureImportance<Sig> {
}
