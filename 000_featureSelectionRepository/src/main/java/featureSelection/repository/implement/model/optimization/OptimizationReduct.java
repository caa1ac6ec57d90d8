package featureSelection.repository.implement.model.optimization;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * How an optimization search came to a reduct: the attributes of the solution (chromosome, particle,
 * harmony) the reduct was inspected from, and the fitness of that solution.
 */
@Data
@AllArgsConstructor
public class OptimizationReduct {
    private int[] solution;
    private Number fitness;
}
