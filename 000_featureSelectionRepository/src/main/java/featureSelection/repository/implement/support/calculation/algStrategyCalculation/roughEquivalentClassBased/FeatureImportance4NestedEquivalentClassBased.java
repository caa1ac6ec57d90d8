/*
 * Marks feature importance calculations based on nested equivalence classes.
 */
package featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

public interface FeatureImportance4NestedEquivalentClassBased<Sig> extends FeatureImportance<Sig> {
}
