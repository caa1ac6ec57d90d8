package featureSelection.statistics.info;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One iteration of an optimization search, as kept under the procedure parameter "IterationInfos".
 */
@Data
@AllArgsConstructor
public class IterationInfo {
    private int iteration;
    /** The best fitness after the iteration. */
    private Object bestFitness;
    /** The best solution after the iteration, e.g. "[1, 3]". */
    private String bestSolution;
    /** Whether the best fitness improved in the iteration. */
    private boolean improved;
}
