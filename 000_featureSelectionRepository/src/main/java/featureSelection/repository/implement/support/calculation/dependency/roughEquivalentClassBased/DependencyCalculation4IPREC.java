package featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased;

import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPREC;

/**
 * The dependency of {@link PositiveRegionCalculation4IPREC}: its positive region over the universe size.
 */
public class DependencyCalculation4IPREC extends RoughEquivalentClassBasedDependencyCalculation {

    public DependencyCalculation4IPREC() {
        super(new PositiveRegionCalculation4IPREC());
    }
}
