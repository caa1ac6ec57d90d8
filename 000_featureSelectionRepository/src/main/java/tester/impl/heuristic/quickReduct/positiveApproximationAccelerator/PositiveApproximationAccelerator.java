package tester.impl.heuristic.quickReduct.positiveApproximationAccelerator;

import basic.model.imple.integerIterator.IntegerCollectionIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The sig loop of the positive approximation accelerator (Qian et al.): after each added attribute the items in
 * the positive region of the reduct so far are set aside, as no superset of the reduct changes them or their
 * share of the measure, and the candidates are measured on the items left, relative to the whole universe.
 */
public final class PositiveApproximationAccelerator {

    @FunctionalInterface
    public interface Remainder<T> {
        Collection<T> of(Collection<T> items, Collection<Integer> attributes);
    }

    public static <T, V> List<Integer> significantAttributeSeekingLoop(
            FeatureImportance<V> calculation, Collection<T> items, int universeSize, Remainder<T> remainder,
            int[] attributes, Collection<Integer> start, V global, Number deviation) throws Exception {
        AtomicReference<Collection<T>> left = new AtomicReference<>(items);
        return QuickReductAlgorithm.significantAttributeSeekingLoop(calculation,
                subset -> calculation.calculate(left.get(), new IntegerCollectionIterator(subset), universeSize).getResult(),
                attributes, start, global, deviation, red -> left.set(remainder.of(left.get(), red)));
    }

    private PositiveApproximationAccelerator() {
    }
}
