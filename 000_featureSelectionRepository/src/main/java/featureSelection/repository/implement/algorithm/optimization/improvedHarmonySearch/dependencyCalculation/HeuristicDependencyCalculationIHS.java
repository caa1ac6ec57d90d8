/*
 * Improved-harmony-search variant that contributes only its label to the shared base class, adding
 * nothing else.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

public class HeuristicDependencyCalculationIHS extends AttributeReductionIHS {

    public HeuristicDependencyCalculationIHS() {
        super("IHS-HDC");
    }
}
