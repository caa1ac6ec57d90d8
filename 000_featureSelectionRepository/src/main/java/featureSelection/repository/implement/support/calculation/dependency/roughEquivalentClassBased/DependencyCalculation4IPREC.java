/*
 * Gives RoughEquivalentClassBasedDependencyCalculation a PositiveRegionCalculation4IPREC, whose
 * result becomes the numerator of the dependency ratio.
 */
package featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased;

import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPREC;

public class DependencyCalculation4IPREC extends RoughEquivalentClassBasedDependencyCalculation {

    public DependencyCalculation4IPREC() {
        super(new PositiveRegionCalculation4IPREC());
    }
}
