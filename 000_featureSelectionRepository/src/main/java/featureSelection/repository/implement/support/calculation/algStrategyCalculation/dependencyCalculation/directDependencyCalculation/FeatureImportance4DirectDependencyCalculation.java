package featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * A measure by direct dependency calculation (DDC): one pass over the universe instances keeps, for each value
 * tuple, only its first decision value, its count and whether it stayed consistent; the counts of the
 * consistent tuples are summed, with no equivalence class kept.
 *
 * @param <Sig> the type of the measure.
 */
public interface FeatureImportance4DirectDependencyCalculation<Sig extends Number> extends FeatureImportance<Sig> {
}
