package tester.impl.heuristic.quickReduct.positiveApproximationAccelerator;

import basic.model.imple.integerIterator.IntegerCollectionIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The sig loop of the positive approximation accelerator (Qian et al.): after each added attribute the items in
 * the positive region of the reduct so far are set aside, as no superset of the reduct changes them or their
 * share of the measure, and the candidates are measured on the items left, relative to the whole universe.
 */
public final class PositiveApproximationAccelerator {

    /**
     * Sets aside the items in the positive region of some attributes.
     */
    @FunctionalInterface
    public interface Remainder<T> {
        /**
         * @return the items lying in classes of the attributes that are not consistent in decision.
         */
        Collection<T> of(Collection<T> items, Collection<Integer> attributes);
    }

    /**
     * Starting from {@code start} on the items left by it, add the attribute that gives the best measure until the
     * measure of the reduct is not worse than {@code global} by more than the deviation (or no attribute is left).
     *
     * @param universeSize the size of the whole universe, passed to the calculation as its first argument.
     * @return the reduct, in the order its attributes were added.
     */
    public static <T, V> List<Integer> significantAttributeSeekingLoop(
            FeatureImportance<V> calculation, Collection<T> items, int universeSize, Remainder<T> remainder,
            int[] attributes, Collection<Integer> start, V global, Number deviation) {
        List<Integer> red = new ArrayList<>(start);
        V current = calculation.calculate(items, new IntegerCollectionIterator(red), universeSize).getResult();
        while (calculation.value1IsBetter(global, current, deviation)) {
            Integer best = null;
            V bestValue = null;
            for (int attribute : attributes) {
                if (red.contains(attribute)) {
                    continue;
                }
                red.add(attribute);
                V value = calculation.calculate(items, new IntegerCollectionIterator(red), universeSize).getResult();
                red.remove(red.size() - 1);
                if (best == null || calculation.value1IsBetter(value, bestValue, 0)) {
                    best = attribute;
                    bestValue = value;
                }
            }
            if (best == null) {
                break;
            }
            red.add(best);
            current = bestValue;
            items = remainder.of(items, red);
        }
        return red;
    }

    private PositiveApproximationAccelerator() {
    }
}
