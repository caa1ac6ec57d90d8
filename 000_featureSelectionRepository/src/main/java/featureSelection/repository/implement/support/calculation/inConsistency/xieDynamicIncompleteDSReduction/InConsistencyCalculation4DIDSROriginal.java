/*
 * Supplies the per-object term of an inconsistency measure and overrides the contribution step of
 * the inherited tolerance-class calculation. For one object and its tolerance class, it counts the
 * members whose value at index 0 differs from the object's own.
 */
package featureSelection.repository.implement.support.calculation.inConsistency.xieDynamicIncompleteDSReduction;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.inConsistency.DefaultInConsistencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental.ToleranceClassCalculation;

import java.util.Collection;

/**
 * As first defined: for each object, the number of objects in its tolerance class with another decision value.
 */
public class InConsistencyCalculation4DIDSROriginal extends ToleranceClassCalculation implements DefaultInConsistencyCalculation {

    @Override
    protected int contribution(UniverseInstance universe, Collection<UniverseInstance> toleranceClass) {
        int decision = universe.getAttributeValue(0);
        // If the object is itself in the class, it adds nothing, since its value matches itself.
        // Example: the object's decision is 1 and the class decisions are 1, 2, 2, so the count is
        // 2.
        return (int) toleranceClass.stream().filter(u -> u.getAttributeValue(0) != decision).count();
    }
}
