package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

/**
 * The positive region by {@link PositiveRegion4DDC}, the value tuples gathered in a hash map keyed by the value tuple.
 */
public class PositiveRegion4DDCHash extends PositiveRegion4DDC {

    public PositiveRegion4DDCHash() {
        super(EquivalenceClassGrouping.HASH_MAP);
    }
}
