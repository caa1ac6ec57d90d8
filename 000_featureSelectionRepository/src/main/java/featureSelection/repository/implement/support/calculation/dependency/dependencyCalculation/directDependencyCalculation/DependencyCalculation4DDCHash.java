/*
 * Pairs AbstractDependencyCalculation with a PositiveRegion4DDCHash positive region calculation.
 * Through FeatureImportance4DirectDependencyCalculation, it declares its results as Double feature
 * importances for the direct dependency strategy.
 */
package featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.directDependencyCalculation.FeatureImportance4DirectDependencyCalculation;
import featureSelection.repository.implement.support.calculation.dependency.classic.AbstractDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation.PositiveRegion4DDCHash;

public class DependencyCalculation4DDCHash extends AbstractDependencyCalculation
        implements FeatureImportance4DirectDependencyCalculation<Double> {

    /**
     * Each instance builds its own positive region calculator, so no calculator is shared between
     * instances of this class.
     */
    public DependencyCalculation4DDCHash() {
        super(new PositiveRegion4DDCHash());
    }
}
