/*
 * Scores an instance 1 when its tolerance class holds at most one decision value and 0 otherwise,
 * so the inherited sum counts the instances with a consistent tolerance class.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;

import java.util.Collection;

public class PositiveCalculation4TCPR extends ToleranceClassCalculation implements DefaultPositiveRegionCalculation {

    @Override
    protected int contribution(UniverseInstance universe, Collection<UniverseInstance> toleranceClass) {
        return consistent(toleranceClass) ? 1 : 0;
    }
}
