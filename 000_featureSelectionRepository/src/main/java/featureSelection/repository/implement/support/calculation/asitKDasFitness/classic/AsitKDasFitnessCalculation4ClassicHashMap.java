/*
 * Binds the Asit K Das fitness to any feature importance returning Sig as its dependency
 * calculation. It adds no behaviour beyond construction.
 */
package featureSelection.repository.implement.support.calculation.asitKDasFitness.classic;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.DefaultAsitKDasFitnessCalculation;

import java.util.Collection;

public class AsitKDasFitnessCalculation4ClassicHashMap<Sig extends Number>
        extends DefaultAsitKDasFitnessCalculation<Sig, FeatureImportance<Sig>> {

    /**
     * Passes every argument unchanged to the base class, which computes the score.
     */
    public AsitKDasFitnessCalculation4ClassicHashMap(int attributeLength, Collection<Integer> previousReduct,
            FitnessEvaluationParameters parameters, FeatureImportance<Sig> dependencyCalculation) {
        super(attributeLength, previousReduct, parameters, dependencyCalculation);
    }
}
