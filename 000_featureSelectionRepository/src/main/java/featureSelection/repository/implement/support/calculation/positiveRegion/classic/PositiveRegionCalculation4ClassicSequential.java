package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

/**
 * The classic positive region of universe instances, their equivalence classes found by sorting the instances by their
 * value tuple and scanning them.
 */
public class PositiveRegionCalculation4ClassicSequential extends PositiveRegionCalculation4Classic {

    public PositiveRegionCalculation4ClassicSequential() {
        super(EquivalenceClassGrouping.SEQUENTIAL);
    }
}
