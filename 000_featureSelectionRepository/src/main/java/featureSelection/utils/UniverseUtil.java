/*
 * Shared helpers over instances that treat attribute index 0 as the decision value: they project
 * value tuples, group instances by equal tuples, and test whether a group holds a single decision.
 */
package featureSelection.utils;

import basic.model.IntArrayKey;
import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UniverseUtil {

    public static int getDecisionValueNumber(Collection<UniverseInstance> universes) {
        return (int) universes.stream().mapToInt(u -> u.getAttributeValue(0)).distinct().count();
    }

    public static int[] toArray(IntegerIterator attributes) {
        // Resetting both before and after reading size() values leaves the iterator reusable by
        // the caller.
        attributes.reset();
        int[] array = new int[attributes.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = attributes.next();
        }
        attributes.reset();
        return array;
    }

    public static int[] values(UniverseInstance universe, int[] attributes) {
        int[] values = new int[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            values[i] = universe.getAttributeValue(attributes[i]);
        }
        return values;
    }

    public static <U extends UniverseInstance> Map<IntArrayKey, List<U>> partition(Collection<U> universes,
                                                                                 int[] attributes) {
        // Each class list keeps encounter order, but the order of the classes follows the HashMap
        // and is not fixed.
        Map<IntArrayKey, List<U>> classes = new HashMap<>();
        for (U universe : universes) {
            classes.computeIfAbsent(new IntArrayKey(values(universe, attributes)), k -> new ArrayList<>())
                    .add(universe);
        }
        return classes;
    }

    public static boolean consistent(Collection<? extends UniverseInstance> universes) {
        // An empty collection counts as consistent, since zero distinct decisions is at most one.
        return universes.stream().mapToInt(u -> u.getAttributeValue(0)).distinct().count() <= 1;
    }

    private UniverseUtil() {
    }
}
