/*
 * Classic positive-region calculation that groups instances through a hash map keyed by their
 * value tuples.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

public class PositiveRegionCalculation4ClassicHashMap extends PositiveRegionCalculation4Classic {

    public PositiveRegionCalculation4ClassicHashMap() {
        super(EquivalenceClassGrouping.HASH_MAP);
    }
}
