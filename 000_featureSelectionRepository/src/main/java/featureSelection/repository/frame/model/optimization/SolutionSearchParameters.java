package featureSelection.repository.frame.model.optimization;

import java.util.List;
import java.util.Random;

/**
 * The parameters of a search whose solutions each select attributes (chromosomes, particles, harmonies):
 * the generic search containers ask them for the first solutions, the next generation and the stop rule.
 *
 * @param <Sol> the type of the solutions.
 */
public interface SolutionSearchParameters<Sol> extends OptimizationParameters {
    /**
     * @return the solutions of the first generation.
     */
    List<Sol> initialSolutions(Random random);

    /**
     * @param ranked the solutions of a generation with their fitness, the best first.
     * @return the solutions of the next generation.
     */
    List<Sol> nextSolutions(List<EvaluatedSolution<Sol>> ranked, Random random);

    /**
     * @return the attributes the solution selects, ascending.
     */
    int[] attributesOf(Sol solution);

    /**
     * @return the maximum number of generations.
     */
    int maxIteration();

    /**
     * @return after how many generations without a better solution the search stops.
     */
    int maxConvergence();

    /**
     * @return the fitness at which the search stops, or null for none.
     */
    Number fitnessLimit();

    /**
     * @return how many distinct best solutions stop the search, or null for no limit.
     */
    Integer distinctBestLimit();

    /**
     * @return whether only the best reduct is returned.
     */
    boolean singleSolution();
}
