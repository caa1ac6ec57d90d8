/*
 * Heuristic-dependency positive region whose value tuples are grouped through a hash map rather
 * than by sorting.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

public class PositiveRegion4HDCHash extends PositiveRegion4HDC {

    public PositiveRegion4HDCHash() {
        super(EquivalenceClassGrouping.HASH_MAP);
    }
}
