package featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * A measure taken over nested equivalence classes: its items are equivalence classes, or nested classes that
 * are split further by the attributes.
 *
 * @param <Sig> the type of the measure.
 */
public interface FeatureImportance4NestedEquivalentClassBased<Sig> extends FeatureImportance<Sig> {
}
