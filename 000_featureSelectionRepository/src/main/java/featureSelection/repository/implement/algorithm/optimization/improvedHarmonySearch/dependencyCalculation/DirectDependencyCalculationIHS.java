/*
 * Improved-harmony-search variant that contributes only its label to the shared base class.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

public class DirectDependencyCalculationIHS extends AttributeReductionIHS {

    public DirectDependencyCalculationIHS() {
        super("IHS-DDC");
    }
}
