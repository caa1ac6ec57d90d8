package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

/**
 * The positive region by {@link PositiveRegion4HDC}, the value tuples gathered in a hash map keyed by the value tuple.
 */
public class PositiveRegion4HDCHash extends PositiveRegion4HDC {

    public PositiveRegion4HDCHash() {
        super(EquivalenceClassGrouping.HASH_MAP);
    }
}
