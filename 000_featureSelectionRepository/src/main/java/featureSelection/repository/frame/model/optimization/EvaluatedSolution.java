package featureSelection.repository.frame.model.optimization;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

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
