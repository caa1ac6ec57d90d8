/*
 * Pairs AbstractDependencyCalculation with a PositiveRegion4HDCHash positive region calculation.
 * Through FeatureImportance4HeuristicDependencyCalculation, it declares its results as Double
 * feature importances for the heuristic dependency strategy.
 */
package featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.heuristicDependencyCalculation.FeatureImportance4HeuristicDependencyCalculation;
import featureSelection.repository.implement.support.calculation.dependency.classic.AbstractDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCHash;

public class DependencyCalculation4HDCHash extends AbstractDependencyCalculation
        implements FeatureImportance4HeuristicDependencyCalculation<Double> {

    /**
     * A fresh calculator is built per instance, so no calculator is shared between instances of
     * this class.
     */
    public DependencyCalculation4HDCHash() {
        super(new PositiveRegion4HDCHash());
    }
}
