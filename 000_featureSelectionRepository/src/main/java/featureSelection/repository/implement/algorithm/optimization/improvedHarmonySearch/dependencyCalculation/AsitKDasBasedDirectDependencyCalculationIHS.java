/*
 * Improved-harmony-search variant marked with the AsitKDas strategy interface; it supplies only
 * its label to the base class and adds no behaviour.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

public class AsitKDasBasedDirectDependencyCalculationIHS extends AttributeReductionIHS implements AsitKDasStrategy {

    public AsitKDasBasedDirectDependencyCalculationIHS() {
        super("IHS-AsitKDas-DDC");
    }
}
