/*
 * Strategies for splitting instances into equivalence classes, the sets of instances with equal
 * values on the given attributes. group builds one class object per distinct value tuple through
 * the supplied factory and adder. HASH_MAP keys a map by the tuple. The other constants sort a
 * copy of the input so equal tuples sit next to each other, and open a new class whenever the
 * tuple changes. classes is group with plain lists as the classes.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

import basic.model.IntArrayKey;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public enum EquivalenceClassGrouping {
    HASH_MAP {
        @Override
        public <U extends UniverseInstance, A> Collection<A> group(Collection<U> universes, int[] attributes,
                                                                   Supplier<A> newClass, BiConsumer<A, U> add) {
            Map<IntArrayKey, A> classes = new HashMap<>();
            for (U universe : universes) {
                // The key wraps the tuple values, so equal tuples share one class. Class order in
                // the result follows the map, not the input.
                add.accept(classes.computeIfAbsent(new IntArrayKey(UniverseUtil.values(universe, attributes)),
                        k -> newClass.get()), universe);
            }
            return classes.values();
        }
    },
    SEQUENTIAL {
        @Override
        protected <U extends UniverseInstance> void sort(List<U> universes, int[] attributes) {
            // Lexicographic order on the attributes, in array order, puts equal tuples next to
            // each other.
            universes.sort(tupleOrder(attributes));
        }
    },
    /**
     * Sort by the running number of the instances, then (stably) by each attribute from the last to the
     * first, so that the members of a class keep their running order.
     */
    SEQUENTIAL_ID {
        @Override
        protected <U extends UniverseInstance> void sort(List<U> universes, int[] attributes) {
            universes.sort(Comparator.comparingInt(UniverseInstance::getNum));
            for (int i = attributes.length - 1; i >= 0; i--) {
                int attribute = attributes[i];
                // Because attributes[0] is sorted last, it becomes the primary key.
                universes.sort(Comparator.comparingInt(u -> u.getAttributeValue(attribute)));
            }
        }
    };

    public <U extends UniverseInstance, A> Collection<A> group(Collection<U> universes, int[] attributes,
                                                               Supplier<A> newClass, BiConsumer<A, U> add) {
        // A copy is sorted, so the caller's collection keeps its order. The base sort leaves the
        // order as it is.
        List<U> sorted = new ArrayList<>(universes);
        sort(sorted, attributes);
        Comparator<UniverseInstance> order = tupleOrder(attributes);
        List<A> classes = new ArrayList<>();
        A current = null;
        U previous = null;
        for (U universe : sorted) {
            // A new class starts at the first instance and at each tuple change, so equal tuples
            // that were not adjacent would be split into separate classes. Example: values 1, 1, 2
            // give classes of sizes 2 and 1.
            if (previous == null || order.compare(previous, universe) != 0) {
                current = newClass.get();
                classes.add(current);
            }
            add.accept(current, universe);
            previous = universe;
        }
        return classes;
    }

    public <U extends UniverseInstance> Collection<List<U>> classes(Collection<U> universes, int[] attributes) {
        return group(universes, attributes, ArrayList::new, List::add);
    }

    protected <U extends UniverseInstance> void sort(List<U> universes, int[] attributes) {
    }

    /**
     * Compares attribute by attribute in array order, and the first difference decides. An empty
     * attribute array makes all instances equal, which gives a single class.
     */
    private static Comparator<UniverseInstance> tupleOrder(int[] attributes) {
        return (u1, u2) -> {
            for (int attribute : attributes) {
                int compare = Integer.compare(u1.getAttributeValue(attribute), u2.getAttributeValue(attribute));
                if (compare != 0) {
                    return compare;
                }
            }
            return 0;
        };
    }
}
