package featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased;

import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;

/**
 * The dependency of {@link PositiveRegionCalculation4RSCREC}: its positive region over the universe size.
 */
public class DependencyCalculation4RSCREC extends RoughEquivalentClassBasedDependencyCalculation {

    public DependencyCalculation4RSCREC() {
        super(new PositiveRegionCalculation4RSCREC());
    }
}
