package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

/**
 * The improved harmony search on the heuristic dependency calculations (HDC).
 */
public class HeuristicDependencyCalculationIHS extends AttributeReductionIHS {

    public HeuristicDependencyCalculationIHS() {
        super("IHS-HDC");
    }
}
