/*
 * Greedy reduct search over any FeatureImportance, with the caller's Measure giving the value of
 * an attribute subset. core keeps attributes whose removal makes the full set's measure worse;
 * significantAttributeSeekingLoop grows a reduct until it matches global; inspection drops
 * redundant attributes. Lists passed to Measure change between calls, so a measure must not keep
 * them.
 */
package featureSelection.repository.implement.algorithm.alg.quickReduct;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class QuickReductAlgorithm {

    @FunctionalInterface
    public interface Measure<V> {
        V of(Collection<Integer> attributes) throws Exception;
    }

    public static <V> List<Integer> core(FeatureImportance<V> calculation, Measure<V> measure, int[] attributes,
                                         V global, Number deviation) throws Exception {
        List<Integer> core = new ArrayList<>();
        for (int attribute : attributes) {
            List<Integer> others = new ArrayList<>(attributes.length - 1);
            for (int other : attributes) {
                if (other != attribute) {
                    others.add(other);
                }
            }
            // global is the measure of all attributes; e.g. larger better, global 1.0, others 0.8,
            // deviation 0 puts the attribute in core.
            if (calculation.value1IsBetter(global, measure.of(others), deviation)) {
                core.add(attribute);
            }
        }
        return core;
    }

    public static <V> List<Integer> significantAttributeSeekingLoop(
            FeatureImportance<V> calculation, Measure<V> measure, int[] attributes, Collection<Integer> start,
            V global, Number deviation) throws Exception {
        return significantAttributeSeekingLoop(calculation, measure, attributes, start, global, deviation, red -> {
        });
    }

    /**
     * Tells {@code added} the reduct after each attribute added, e.g. to set aside objects the measure of its
     * supersets no longer needs.
     */
    public static <V> List<Integer> significantAttributeSeekingLoop(
            FeatureImportance<V> calculation, Measure<V> measure, int[] attributes, Collection<Integer> start,
            V global, Number deviation, Consumer<List<Integer>> added) throws Exception {
        List<Integer> red = new ArrayList<>(start);
        // If start already measures within the deviation of global, no attribute is added.
        V current = measure.of(red);
        while (calculation.value1IsBetter(global, current, deviation)) {
            Map.Entry<Integer, V> best = mostSignificant(calculation, measure, attributes, red);
            // No candidate is left because every attribute is already in red, so the loop ends
            // even if global is not reached.
            if (best == null) {
                break;
            }
            red.add(best.getKey());
            current = best.getValue();
            // The callback gets the live list, which keeps growing in later rounds.
            added.accept(red);
        }
        return red;
    }

    /**
     * Drop, from the last added to the first, each attribute whose removal keeps the measure of the reduct
     * not worse than {@code global} by more than the deviation.
     */
    public static <V> Collection<Integer> inspection(FeatureImportance<V> calculation, Measure<V> measure,
                                                     Collection<Integer> red, V global, Number deviation)
            throws Exception {
        // The LinkedHashSet drops duplicates but keeps first-appearance order, so the last-added
        // attributes are tried first.
        List<Integer> reduct = new ArrayList<>(new LinkedHashSet<>(red));
        for (int i = reduct.size() - 1; i >= 0; i--) {
            Integer attribute = reduct.remove(i);
            // The removal stands when the rest is not worse than global beyond the deviation;
            // otherwise the attribute goes back to its own place.
            if (calculation.value1IsBetter(global, measure.of(reduct), deviation)) {
                reduct.add(i, attribute);
            }
        }
        return reduct;
    }

    /** The first of equals wins; null when every attribute is in {@code red}. */
    public static <V> Map.Entry<Integer, V> mostSignificant(FeatureImportance<V> calculation, Measure<V> measure,
                                                            int[] attributes, List<Integer> red) throws Exception {
        Integer best = null;
        V bestValue = null;
        for (int attribute : attributes) {
            if (red.contains(attribute)) {
                continue;
            }
            // Each candidate is scored by appending it to red and taking it back off, so red is
            // unchanged on return.
            red.add(attribute);
            V value = measure.of(red);
            red.remove(red.size() - 1);
            // With deviation 0 only a strictly better value replaces the best, so the earliest of
            // tied attributes wins.
            if (best == null || calculation.value1IsBetter(value, bestValue, 0)) {
                best = attribute;
                bestValue = value;
            }
        }
        return best == null ? null : new AbstractMap.SimpleEntry<>(best, bestValue);
    }

    private QuickReductAlgorithm() {
    }
}
