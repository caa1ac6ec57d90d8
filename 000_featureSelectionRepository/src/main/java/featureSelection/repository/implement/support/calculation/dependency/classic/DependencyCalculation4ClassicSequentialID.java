/*
 * Supplies PositiveRegionCalculation4ClassicSequentialID to AbstractDependencyCalculation at
 * construction. All behaviour beyond that choice is inherited from the base class.
 */
package featureSelection.repository.implement.support.calculation.dependency.classic;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequentialID;

public class DependencyCalculation4ClassicSequentialID extends AbstractDependencyCalculation {

    public DependencyCalculation4ClassicSequentialID() {
        super(new PositiveRegionCalculation4ClassicSequentialID());
    }
}
