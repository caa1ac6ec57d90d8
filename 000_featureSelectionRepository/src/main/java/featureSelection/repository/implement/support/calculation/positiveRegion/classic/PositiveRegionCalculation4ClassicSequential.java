/*
 * Classic positive-region calculation that groups instances by sorting them on their value tuples.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

public class PositiveRegionCalculation4ClassicSequential extends PositiveRegionCalculation4Classic {

    public PositiveRegionCalculation4ClassicSequential() {
        super(EquivalenceClassGrouping.SEQUENTIAL);
    }
}
