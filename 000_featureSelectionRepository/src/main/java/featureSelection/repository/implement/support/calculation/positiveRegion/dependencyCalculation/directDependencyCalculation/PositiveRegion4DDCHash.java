/*
 * Direct-dependency positive region whose value tuples are grouped through a hash map rather than
 * by sorting.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

public class PositiveRegion4DDCHash extends PositiveRegion4DDC {

    public PositiveRegion4DDCHash() {
        super(EquivalenceClassGrouping.HASH_MAP);
    }
}
