/*
 * Supplies a PositiveRegionCalculation4LiuRoughSet positive region calculation to
 * AbstractDependencyCalculation at construction. All other behaviour comes from the base class.
 */
package featureSelection.repository.implement.support.calculation.dependency.liuRoughSet;

import featureSelection.repository.implement.support.calculation.dependency.classic.AbstractDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.liuRoughSet.PositiveRegionCalculation4LiuRoughSet;

public class DependencyCalculation4LiuRoughSet extends AbstractDependencyCalculation {

    public DependencyCalculation4LiuRoughSet() {
        super(new PositiveRegionCalculation4LiuRoughSet());
    }
}
