/*
 * Scores an attribute subset R by combining the dependency from a wrapped calculation, a reward
 * for small subsets and a penalty for differing from the previous reduct by more than k
 * attributes. calculate stores the score in result and returns this, so callers read it through
 * getResult. Larger scores are better.
 */
package featureSelection.repository.implement.support.calculation.asitKDasFitness;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.utils.UniverseUtil;

import java.util.Arrays;
import java.util.Collection;

import lombok.Getter;

/**
 * Asit K Das' fitness for feature selection on new objects, with P the previous reduct and C the condition attributes:
 * <pre>
 * F(R) = w·γ(R) + (1 − w)·(|C| − |R|) / |C| − z·max(0, |R Δ P| − k)
 * </pre>
 */
public abstract class DefaultAsitKDasFitnessCalculation<Sig extends Number, Cal extends FeatureImportance<Sig>>
        implements FeatureImportance<Double> {
    private final int attributeLength;
    private final Collection<Integer> previousReduct;
    private final FitnessEvaluationParameters parameters;
    private final Cal dependencyCalculation;
    @Getter
    private Double result;

    protected DefaultAsitKDasFitnessCalculation(int attributeLength, Collection<Integer> previousReduct,
                                                FitnessEvaluationParameters parameters, Cal dependencyCalculation) {
        this.attributeLength = attributeLength;
        this.previousReduct = previousReduct;
        this.parameters = parameters;
        this.dependencyCalculation = dependencyCalculation;
    }

    @Override
    public DefaultAsitKDasFitnessCalculation<Sig, Cal> calculate(Collection<?> items, IntegerIterator attributes,
                                                                Object... args) {
        // The dependency calculation receives the same items, attributes and extra arguments; its
        // result is read as a double.
        double dependency = dependencyCalculation.calculate(items, attributes, args).getResult().doubleValue();
        int[] subset = UniverseUtil.toArray(attributes);
        long kept = Arrays.stream(subset).filter(previousReduct::contains).count();
        // The sum |R \ P| + |P \ R| is the size of the symmetric difference, assuming R has no
        // duplicate attributes. For example, R {1,2,3} and P {2,3,4} keep 2 and give 2 changes.
        long changes = subset.length - kept + previousReduct.size() - kept;
        // For example, w 0.8, γ 0.9, |C| 10, |R| 3, z 0.1, k 1 and 2 changes give 0.72 + 0.14 −
        // 0.1 = 0.76.
        result = parameters.getW() * dependency
                + (1 - parameters.getW()) * (attributeLength - subset.length) / attributeLength
                - parameters.getZ() * Math.max(0, changes - parameters.getK());
        return this;
    }

    @Override
    public boolean largerIsBetter() {
        return true;
    }
}
