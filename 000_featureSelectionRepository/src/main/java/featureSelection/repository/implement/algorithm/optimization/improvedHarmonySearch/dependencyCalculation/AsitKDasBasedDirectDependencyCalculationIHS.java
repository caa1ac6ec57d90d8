package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

/**
 * The improved harmony search of Asit K Das' incremental feature selection on the direct dependency
 * calculations (DDC): the fitness is the Asit K Das fitness of the attributes.
 */
public class AsitKDasBasedDirectDependencyCalculationIHS extends AttributeReductionIHS implements AsitKDasStrategy {

    public AsitKDasBasedDirectDependencyCalculationIHS() {
        super("IHS-AsitKDas-DDC");
    }
}
