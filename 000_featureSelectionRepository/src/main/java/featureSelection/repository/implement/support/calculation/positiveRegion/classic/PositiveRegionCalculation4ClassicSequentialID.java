package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

/**
 * The classic positive region of universe instances, their equivalence classes found by sorting the instances by their
 * running number, then stably by each attribute, and scanning them.
 */
public class PositiveRegionCalculation4ClassicSequentialID extends PositiveRegionCalculation4Classic {

    public PositiveRegionCalculation4ClassicSequentialID() {
        super(EquivalenceClassGrouping.SEQUENTIAL_ID);
    }
}
