package featureSelection.repository.implement.support.calculation.dependency.classic;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;

/**
 * The dependency of universe instances: the positive region of {@link PositiveRegionCalculation4ClassicHashMap}
 * over the universe size.
 */
public class DependencyCalculation4ClassicHashMap extends AbstractDependencyCalculation {

    public DependencyCalculation4ClassicHashMap() {
        super(new PositiveRegionCalculation4ClassicHashMap());
    }
}
