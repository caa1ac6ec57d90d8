/*
 * Gives RoughEquivalentClassBasedDependencyCalculation a PositiveRegionCalculation4RSCREC, whose
 * result becomes the numerator of the dependency ratio.
 */
package featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased;

import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;

public class DependencyCalculation4RSCREC extends RoughEquivalentClassBasedDependencyCalculation {

    public DependencyCalculation4RSCREC() {
        super(new PositiveRegionCalculation4RSCREC());
    }
}
