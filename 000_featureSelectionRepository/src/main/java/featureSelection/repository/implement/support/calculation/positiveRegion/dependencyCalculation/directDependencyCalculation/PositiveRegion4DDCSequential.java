package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

/**
 * The positive region by {@link PositiveRegion4DDC}, the value tuples found by sorting the instances by their value
 * tuple and scanning them.
 */
public class PositiveRegion4DDCSequential extends PositiveRegion4DDC {

    public PositiveRegion4DDCSequential() {
        super(EquivalenceClassGrouping.SEQUENTIAL);
    }
}
