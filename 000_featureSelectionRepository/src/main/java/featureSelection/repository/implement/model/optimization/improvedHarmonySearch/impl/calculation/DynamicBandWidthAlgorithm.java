package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** On binary harmonies the bandwidth is the chance that a pitch-adjusted note flips. */
@Getter
@AllArgsConstructor
public class DynamicBandWidthAlgorithm {
    private final double min;
    private final double max;
    private final int iteration;

    public double bandWidth(int generation) {
        return max * Math.pow(min / max, (double) generation / iteration);
    }
}
