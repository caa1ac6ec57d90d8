/*
 * Gives the pitch adjustment rate as a linear ramp from min at generation 0 to max at generation
 * == iteration.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DynamicPitchAdjustmentRateAlgorithm {
    private final double min;
    private final double max;
    private final int iteration;

    public double rate(int generation) {
        // For example, min 0.1, max 0.9 and iteration 100 give 0.5 at generation 50; later
        // generations run past max.
        return min + (max - min) * generation / iteration;
    }
}
