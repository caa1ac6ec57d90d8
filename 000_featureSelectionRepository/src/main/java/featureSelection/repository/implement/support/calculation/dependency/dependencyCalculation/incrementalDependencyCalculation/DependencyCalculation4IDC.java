package featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.incrementalDependencyCalculation;

import featureSelection.repository.implement.support.calculation.dependency.classic.AbstractDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.incrementalDependencyCalculation.PositiveRegion4IDC;

/**
 * The dependency by incremental dependency calculation: the positive region of {@link PositiveRegion4IDC} over the
 * universe size.
 */
public class DependencyCalculation4IDC extends AbstractDependencyCalculation {

    public DependencyCalculation4IDC() {
        super(new PositiveRegion4IDC());
    }
}
