package featureSelection.repository.implement.support.calculation.dependency.classic;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequential;

/**
 * The dependency of universe instances: the positive region of {@link PositiveRegionCalculation4ClassicSequential}
 * over the universe size.
 */
public class DependencyCalculation4ClassicSequential extends AbstractDependencyCalculation {

    public DependencyCalculation4ClassicSequential() {
        super(new PositiveRegionCalculation4ClassicSequential());
    }
}
