/*
 * Pairs AbstractDependencyCalculation with a PositiveRegion4HDCSequential positive region
 * calculation. It is the sequential counterpart of DependencyCalculation4HDCHash and carries the
 * same Double feature importance type for the heuristic dependency strategy.
 */
package featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.heuristicDependencyCalculation.FeatureImportance4HeuristicDependencyCalculation;
import featureSelection.repository.implement.support.calculation.dependency.classic.AbstractDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCSequential;

public class DependencyCalculation4HDCSequential extends AbstractDependencyCalculation
        implements FeatureImportance4HeuristicDependencyCalculation<Double> {

    /**
     * A fresh calculator is built per instance, so no calculator is shared between instances of
     * this class.
     */
    public DependencyCalculation4HDCSequential() {
        super(new PositiveRegion4HDCSequential());
    }
}
