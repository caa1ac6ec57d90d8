/*
 * Supplies a PositiveRegion4IDC positive region calculation to AbstractDependencyCalculation at
 * construction. Unlike the DDC and HDC variants, it adds no strategy interface, so only the base
 * class's contract applies.
 */
package featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.incrementalDependencyCalculation;

import featureSelection.repository.implement.support.calculation.dependency.classic.AbstractDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.incrementalDependencyCalculation.PositiveRegion4IDC;

public class DependencyCalculation4IDC extends AbstractDependencyCalculation {

    public DependencyCalculation4IDC() {
        super(new PositiveRegion4IDC());
    }
}
