/*
 * Direct-dependency positive region whose value tuples are grouped by sorting, so equal tuples end
 * up next to each other.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

public class PositiveRegion4DDCSequential extends PositiveRegion4DDC {

    public PositiveRegion4DDCSequential() {
        super(EquivalenceClassGrouping.SEQUENTIAL);
    }
}
