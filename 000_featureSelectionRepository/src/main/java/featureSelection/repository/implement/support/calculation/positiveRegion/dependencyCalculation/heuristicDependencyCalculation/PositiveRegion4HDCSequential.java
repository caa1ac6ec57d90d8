/*
 * Heuristic-dependency positive region whose value tuples are grouped by sorting, so equal tuples
 * end up next to each other.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

public class PositiveRegion4HDCSequential extends PositiveRegion4HDC {

    public PositiveRegion4HDCSequential() {
        super(EquivalenceClassGrouping.SEQUENTIAL);
    }
}
