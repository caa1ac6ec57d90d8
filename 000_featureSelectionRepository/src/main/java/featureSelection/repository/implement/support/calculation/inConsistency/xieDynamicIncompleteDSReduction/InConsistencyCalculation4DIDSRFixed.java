package featureSelection.repository.implement.support.calculation.inConsistency.xieDynamicIncompleteDSReduction;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.inConsistency.DefaultInConsistencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental.ToleranceClassCalculation;

import java.util.Collection;

/**
 * Fixed to count objects whose tolerance class is not consistent in decision, so that its reducts are those of the
 * tolerance positive region.
 */
public class InConsistencyCalculation4DIDSRFixed extends ToleranceClassCalculation implements DefaultInConsistencyCalculation {

    @Override
    protected int contribution(UniverseInstance universe, Collection<UniverseInstance> toleranceClass) {
        return consistent(toleranceClass) ? 0 : 1;
    }
}
