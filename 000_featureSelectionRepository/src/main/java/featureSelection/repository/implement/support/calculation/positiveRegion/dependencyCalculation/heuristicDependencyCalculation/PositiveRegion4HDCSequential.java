package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

/**
 * The positive region by {@link PositiveRegion4HDC}, the value tuples found by sorting the instances by their value
 * tuple and scanning them.
 */
public class PositiveRegion4HDCSequential extends PositiveRegion4HDC {

    public PositiveRegion4HDCSequential() {
        super(EquivalenceClassGrouping.SEQUENTIAL);
    }
}
