/*
 * Pairs a solution array with its fitness; Lombok generates the constructor, accessors, equality
 * and toString.
 */
package featureSelection.repository.implement.model.optimization;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class OptimizationReduct {
    private int[] solution;
    private Number fitness;
}
