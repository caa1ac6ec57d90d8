/*
 * Prunes a given reduct by running QuickReductAlgorithm.inspection with a measure that feeds each
 * attribute subset, as an iterator, to the direct dependency calculation over the universes.
 */
package featureSelection.repository.implement.algorithm.alg.dependencyCalculation;

import basic.model.imple.integerIterator.IntegerCollectionIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.directDependencyCalculation.FeatureImportance4DirectDependencyCalculation;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class DirectDependencyCalculationAlgorithm {

    public static <Sig extends Number> Collection<Integer> inspection(
            FeatureImportance4DirectDependencyCalculation<Sig> calculation, Sig sigDeviation,
            Collection<UniverseInstance> universes, int[] reduct) throws Exception {
        // Each measure call recomputes over all universes, so pruning costs one full calculation
        // per reduct attribute plus one.
        QuickReductAlgorithm.Measure<Sig> measure = attributes ->
                calculation.calculate(universes, new IntegerCollectionIterator(attributes)).getResult();
        List<Integer> red = Arrays.stream(reduct).boxed().collect(Collectors.toList());
        // The reduct's own measure is the baseline: an attribute is dropped only if the rest
        // scores no worse than it beyond sigDeviation.
        return QuickReductAlgorithm.inspection(calculation, measure, red, measure.of(red), sigDeviation);
    }

    private DirectDependencyCalculationAlgorithm() {
    }
}
