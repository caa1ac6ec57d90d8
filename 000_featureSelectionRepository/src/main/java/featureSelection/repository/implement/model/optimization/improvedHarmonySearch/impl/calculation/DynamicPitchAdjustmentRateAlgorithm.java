package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The pitch adjustment rate of the improved harmony search: it grows linearly from the minimum (before the
 * first generation) to the maximum (at the maximum iteration), PAR(g) = min + (max − min)·g / iteration.
 */
@Getter
@AllArgsConstructor
public class DynamicPitchAdjustmentRateAlgorithm {
    private final double min;
    private final double max;
    /** The maximum iteration. */
    private final int iteration;

    /**
     * @return the pitch adjustment rate of the harmonies improvised after the given generation.
     */
    public double rate(int generation) {
        return min + (max - min) * generation / iteration;
    }
}
