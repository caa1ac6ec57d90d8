package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The bandwidth of the improved harmony search: it shrinks exponentially from the maximum (before the first
 * generation) to the minimum (at the maximum iteration), bw(g) = max·(min / max)^(g / iteration). On binary
 * harmonies it is the chance that a pitch-adjusted note flips.
 */
@Getter
@AllArgsConstructor
public class DynamicBandWidthAlgorithm {
    private final double min;
    private final double max;
    /** The maximum iteration. */
    private final int iteration;

    /**
     * @return the bandwidth of the harmonies improvised after the given generation.
     */
    public double bandWidth(int generation) {
        return max * Math.pow(min / max, (double) generation / iteration);
    }
}
