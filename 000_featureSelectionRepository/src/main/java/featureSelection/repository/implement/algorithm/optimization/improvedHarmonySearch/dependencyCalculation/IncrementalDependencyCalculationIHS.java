package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

/**
 * The improved harmony search on the incremental dependency calculations (IDC).
 */
public class IncrementalDependencyCalculationIHS extends AttributeReductionIHS {

    public IncrementalDependencyCalculationIHS() {
        super("IHS-IDC");
    }
}
