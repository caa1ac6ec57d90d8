/*
 * Classic positive-region calculation whose grouping sorts stably, keeping each class in getNum
 * order.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

public class PositiveRegionCalculation4ClassicSequentialID extends PositiveRegionCalculation4Classic {

    public PositiveRegionCalculation4ClassicSequentialID() {
        super(EquivalenceClassGrouping.SEQUENTIAL_ID);
    }
}
