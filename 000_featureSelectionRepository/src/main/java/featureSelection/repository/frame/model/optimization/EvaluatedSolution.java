package featureSelection.repository.frame.model.optimization;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A solution of a search with the attributes it selects and their fitness.
 *
 * @param <Sol> the type of the solution.
 */
@Getter
@AllArgsConstructor
public class EvaluatedSolution<Sol> {
    private final Sol solution;
    private final int[] attributes;
    private final Number fitness;
    /** Whether the attributes measure as all attributes do (within the deviation). */
    private final boolean reduct;

    @Override
    public String toString() {
        return Arrays.toString(attributes) + "=" + fitness;
    }
}
