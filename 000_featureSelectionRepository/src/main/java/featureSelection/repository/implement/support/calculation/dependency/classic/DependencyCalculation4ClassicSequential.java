/*
 * Computes dependency through the sequential classic positive region calculation.
 */
package featureSelection.repository.implement.support.calculation.dependency.classic;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequential;

public class DependencyCalculation4ClassicSequential extends AbstractDependencyCalculation {

    public DependencyCalculation4ClassicSequential() {
        super(new PositiveRegionCalculation4ClassicSequential());
    }
}
