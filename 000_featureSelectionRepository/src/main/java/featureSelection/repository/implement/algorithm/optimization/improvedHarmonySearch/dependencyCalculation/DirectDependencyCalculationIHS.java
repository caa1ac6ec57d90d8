package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

/**
 * The improved harmony search on the direct dependency calculations (DDC).
 */
public class DirectDependencyCalculationIHS extends AttributeReductionIHS {

    public DirectDependencyCalculationIHS() {
        super("IHS-DDC");
    }
}
