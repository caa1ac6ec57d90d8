package featureSelection.repository.implement.support.calculation.dependency.classic;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequentialID;

/**
 * The dependency of universe instances: the positive region of {@link PositiveRegionCalculation4ClassicSequentialID}
 * over the universe size.
 */
public class DependencyCalculation4ClassicSequentialID extends AbstractDependencyCalculation {

    public DependencyCalculation4ClassicSequentialID() {
        super(new PositiveRegionCalculation4ClassicSequentialID());
    }
}
