/*
 * Computes dependency through the hash-map-based classic positive region calculation.
 */
package featureSelection.repository.implement.support.calculation.dependency.classic;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;

public class DependencyCalculation4ClassicHashMap extends AbstractDependencyCalculation {

    public DependencyCalculation4ClassicHashMap() {
        super(new PositiveRegionCalculation4ClassicHashMap());
    }
}
