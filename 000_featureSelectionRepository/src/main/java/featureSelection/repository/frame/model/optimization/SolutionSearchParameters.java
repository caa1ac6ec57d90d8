/*
 * Settings for an iterative solution search: generating initial solutions, deriving the next ones
 * from ranked evaluated solutions, mapping a solution to its attributes, and stopping limits.
 */
package featureSelection.repository.frame.model.optimization;

import java.util.List;
import java.util.Random;

public interface SolutionSearchParameters<Sol> extends OptimizationParameters {
    List<Sol> initialSolutions(Random random);

    List<Sol> nextSolutions(List<EvaluatedSolution<Sol>> ranked, Random random);

    /** @return the attributes the solution selects, ascending. */
    int[] attributesOf(Sol solution);

    int maxIteration();

    int maxConvergence();

    Number fitnessLimit();

    Integer distinctBestLimit();

    boolean singleSolution();
}
