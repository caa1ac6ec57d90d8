/*
 * One iteration's best fitness, solution text and improvement flag; Lombok adds the accessors and
 * an all-arguments constructor.
 */
package featureSelection.statistics.info;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class IterationInfo {
    private int iteration;
    private Object bestFitness;
    private String bestSolution;
    private boolean improved;
}
