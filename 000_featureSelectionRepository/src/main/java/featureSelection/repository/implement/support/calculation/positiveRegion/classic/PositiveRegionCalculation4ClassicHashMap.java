package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

/**
 * The classic positive region of universe instances, their equivalence classes gathered in a hash map keyed by the
 * value tuple.
 */
public class PositiveRegionCalculation4ClassicHashMap extends PositiveRegionCalculation4Classic {

    public PositiveRegionCalculation4ClassicHashMap() {
        super(EquivalenceClassGrouping.HASH_MAP);
    }
}
