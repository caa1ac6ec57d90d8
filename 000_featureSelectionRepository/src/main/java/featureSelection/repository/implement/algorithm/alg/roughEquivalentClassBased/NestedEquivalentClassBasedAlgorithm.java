/*
 * Builds and refines rough-equivalence structures for attribute reduction. Objects are grouped
 * into equivalence classes by their values on chosen attributes, those classes are grouped again
 * into nested classes, and the positive region is the object count of POSITIVE nested classes.
 * IncrementalPartition refines nested classes one attribute group at a time through partition and
 * settle, setting aside pieces that are no longer resolvable, and keepsPositiveRegion turns that
 * into a yes/no test. seek grows a reduct greedily over the boundary, while Core and Inspection
 * feed the test into examine, which removes or keeps groups and splits undecided groups down to
 * single attributes.
 */
package featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4Comb;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.nestedEC.NestedEquivalentClassesInfo;
import featureSelection.utils.UniverseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class NestedEquivalentClassBasedAlgorithm {

    /**
     * Whole-collection groupings with no early exit; the IncrementalPartition code reaches
     * nestedEquivalentClasses through this class so it accepts either plain or already nested
     * classes.
     */
    public static final class Basic {
        public static Map<IntArrayKey, EquivalentClass> equivalentClass(Collection<UniverseInstance> universes,
                                                                        IntegerIterator attributes) {
            // Objects with the same value array on the given attributes share one key, so the map
            // holds one EquivalentClass per distinct value combination; e.g. values (1,0), (1,0),
            // (2,0) give two classes of sizes 2 and 1. HashMap gives no order guarantee for the
            // classes.
            int[] attributeArray = UniverseUtil.toArray(attributes);
            Map<IntArrayKey, EquivalentClass> equClasses = new HashMap<>();
            for (UniverseInstance universe : universes) {
                // The universe that opens a class is passed to its constructor and is then also
                // added through addUniverse, the same way as every later member.
                equClasses.computeIfAbsent(new IntArrayKey(UniverseUtil.values(universe, attributeArray)),
                        k -> new EquivalentClass(universe)).addUniverse(universe);
            }
            return equClasses;
        }

        public static <EC extends EquivalentClass> NestedEquivalentClassesInfo<EC> nestedEquivalentClass(
                Collection<EC> equClasses, IntegerIterator attributes) {
            int[] attributeArray = UniverseUtil.toArray(attributes);
            Map<IntArrayKey, NestedEquivalentClass<EC>> nested = new LinkedHashMap<>();
            for (EC equClass : equClasses) {
                // Outer key is the representative instance's values on the given attributes; inner
                // key is that instance's full condition values, so each equivalence class stays
                // addressable inside its nested class. LinkedHashMap keeps nested classes in
                // first-seen input order.
                nested.computeIfAbsent(new IntArrayKey(UniverseUtil.values(equClass.getInstance(), attributeArray)),
                        k -> new NestedEquivalentClass<>())
                        .addClassItem(new IntArrayKey(equClass.getInstance().getConditionAttributeValues()), equClass);
            }
            return new NestedEquivalentClassesInfo<>(nested);
        }

        /**
         * @return the nested classes, or the equivalence classes all nested in one class.
         */
        @SuppressWarnings("unchecked")
        public static <EC extends EquivalentClass> Collection<NestedEquivalentClass<EC>> nestedEquivalentClasses(Collection<?> items) {
            // Only the first element is inspected to tell nested classes from plain equivalence
            // classes; an empty collection is returned as is under the nested type.
            if (items.isEmpty() || items.iterator().next() instanceof NestedEquivalentClass) {
                return (Collection<NestedEquivalentClass<EC>>) items;
            }
            // Plain equivalence classes are nested with no attributes at all, so no attribute
            // value separates them.
            return Basic.<EC>nestedEquivalentClass((Collection<EC>) items, new IntegerArrayIterator(new int[0]))
                    .getNestedEquClasses().values();
        }

        /**
         * Non-positive nested classes add nothing; each positive one adds its object count.
         */
        public static int positiveRegion(Collection<? extends NestedEquivalentClass<?>> nestedEquClasses) {
            return nestedEquClasses.stream().filter(nec -> nec.getType() == ClassSetType.POSITIVE)
                    .mapToInt(NestedEquivalentClass::getUniverseSize).sum();
        }

        private Basic() {
        }
    }

    /**
     * Rough-equivalence-class reduction by incremental partition: nested classes are split by attribute groups in
     * turn, the positive pieces set aside after each group, and only the boundary pieces that nest a positive
     * class (so may still grow the positive region) split further.
     */
    public static final class IncrementalPartition {

        public static final class Basic {
            /**
             * @return the nested classes, or null as soon as one of them is a boundary class nesting a positive
             * equivalence class (the attributes lose positive region).
             */
            public static <EC extends EquivalentClass> Map<IntArrayKey, NestedEquivalentClass<EC>> boundarySensitiveNestedEquivalentClass(
                    Collection<EC> equClasses, IntegerIterator attributes, int capacity) {
                // The check runs after every insertion, so grouping stops at the first nested
                // class that becomes resolvable and the rest of the input is never grouped;
                // capacity only presizes the HashMap.
                int[] attributeArray = UniverseUtil.toArray(attributes);
                Map<IntArrayKey, NestedEquivalentClass<EC>> nested = new HashMap<>(capacity);
                for (EC equClass : equClasses) {
                    NestedEquivalentClass<EC> nec = nested.computeIfAbsent(
                            new IntArrayKey(UniverseUtil.values(equClass.getInstance(), attributeArray)),
                            k -> new NestedEquivalentClass<>());
                    nec.addClassItem(new IntArrayKey(equClass.getInstance().getConditionAttributeValues()), equClass);
                    if (nec.isResolvable()) {
                        return null;
                    }
                }
                return nested;
            }

            private Basic() {
            }
        }

        /**
         * Default partition strategy for partitionStrategy, seek and
         * Inspection.computeNestedEquivalentClasses: a combination strategy whose exam capacity
         * comes from CapacityCal4FixedAttrSize(1). A new strategy is built on each call, and
         * callers initiate it with the attributes.
         */
        public static AttributeProcessStrategy inTurn() {
            return new AttrProcessStrategy4Comb(new AttrProcessStrategyParams().set("examCapacityCalculator",
                    new CapacityCal4FixedAttrSize(1)));
        }

        public static <EC extends EquivalentClass> NestedEquivalentClassesInfo<EC> partition(
                Collection<NestedEquivalentClass<EC>> nestedEquClasses, AttributeProcessStrategy groups, boolean keepPositive) {
            Map<IntArrayKey, NestedEquivalentClass<EC>> result = new LinkedHashMap<>();
            // Pieces settle before any split: non-resolvable POSITIVE ones go straight to the
            // result when keepPositive is set, other non-resolvable ones are dropped, and only
            // resolvable ones form the boundary. The loop ends when groups run out or the boundary
            // empties, so later groups are never requested.
            Collection<NestedEquivalentClass<EC>> boundary = settle(nestedEquClasses, result, keepPositive);
            while (groups.hasNext() && !boundary.isEmpty()) {
                int[] group = groups.next();
                Collection<NestedEquivalentClass<EC>> pieces = new ArrayList<>();
                for (NestedEquivalentClass<EC> nec : boundary) {
                    Map<IntArrayKey, NestedEquivalentClass<EC>> split = new LinkedHashMap<>();
                    // Each boundary class is split by its members' values on this group only, but
                    // because splitting happens inside existing pieces the partition ends up
                    // refined by every group so far. E.g. members A, B, C with values 1, 2, 1 give
                    // pieces {A, C} and {B}; each member keeps its full-value key.
                    nec.getEquClasses().forEach((key, ec) -> split.computeIfAbsent(
                            new IntArrayKey(UniverseUtil.values(ec.getInstance(), group)),
                            k -> new NestedEquivalentClass<>()).addClassItem(key, ec));
                    pieces.addAll(split.values());
                }
                boundary = settle(pieces, result, keepPositive);
            }
            // Pieces still resolvable after the last group are kept as well, keyed like positive
            // ones by the full-value key of their first member.
            boundary.forEach(nec -> result.put(nec.getEquClasses().keySet().iterator().next(), nec));
            return new NestedEquivalentClassesInfo<>(result);
        }

        /**
         * Sorts pieces three ways and returns the resolvable ones for further splitting, writing
         * kept positives into result in place; with keepPositive false the result only receives
         * the leftovers added at the end of partition.
         */
        private static <EC extends EquivalentClass> Collection<NestedEquivalentClass<EC>> settle(
                Collection<NestedEquivalentClass<EC>> pieces, Map<IntArrayKey, NestedEquivalentClass<EC>> result,
                boolean keepPositive) {
            Collection<NestedEquivalentClass<EC>> left = new ArrayList<>();
            for (NestedEquivalentClass<EC> piece : pieces) {
                if (piece.isResolvable()) {
                    left.add(piece);
                } else if (keepPositive && piece.getType() == ClassSetType.POSITIVE) {
                    result.put(piece.getEquClasses().keySet().iterator().next(), piece);
                }
            }
            return left;
        }

        /**
         * With keepPositive false the partition result holds only pieces still resolvable once the
         * attributes are used up, and isEmptyBoundaryClassSetTypeClass on that result gives the
         * answer. The attribute collection is copied, in iteration order, into the array the
         * strategy is initiated with.
         */
        public static <EC extends EquivalentClass> boolean keepsPositiveRegion(
                Collection<NestedEquivalentClass<EC>> nestedEquClasses, Collection<Integer> attributes,
                AttributeProcessStrategy partitionStrategy) {
            int[] array = attributes.stream().mapToInt(Integer::intValue).toArray();
            return partition(nestedEquClasses, partitionStrategy.initiate(new IntegerArrayIterator(array)), false)
                    .isEmptyBoundaryClassSetTypeClass();
        }

        /**
         * Greedy forward search: each round scores every candidate not yet in red on the current
         * boundary alone, adds the best, and re-partitions the boundary by that attribute. It
         * stops when the boundary is empty or every candidate is already in red; start's
         * attributes come first, in their order.
         */
        public static <V, EC extends EquivalentClass> List<Integer> seek(
                FeatureImportance<V> calculation, Collection<NestedEquivalentClass<EC>> boundary, int[] candidates,
                Collection<Integer> start, Object... args) {
            List<Integer> red = new ArrayList<>(start);
            while (!boundary.isEmpty()) {
                Integer best = null;
                V bestValue = null;
                for (int attribute : candidates) {
                    if (!red.contains(attribute)) {
                        V value = calculation.calculate(boundary, new IntegerArrayIterator(new int[]{attribute}), args)
                                .getResult();
                        // The first unused candidate seeds the best value; a later candidate
                        // replaces it only when value1IsBetter prefers it.
                        if (best == null || calculation.value1IsBetter(value, bestValue, 0)) {
                            best = attribute;
                            bestValue = value;
                        }
                    }
                }
                if (best == null) {
                    break;
                }
                red.add(best);
                // keepPositive is false, so pieces that settle are dropped and the next round
                // scores candidates on a smaller boundary.
                boundary = partition(boundary, inTurn().initiate(new IntegerArrayIterator(new int[]{best})), false)
                        .getNestedEquClasses().values();
            }
            return red;
        }

        /**
         * A group that is not removable is split into the groups the strategy hands out for it (single attributes
         * if it hands it out whole), down to single attributes.
         */
        private static void examine(List<int[]> groups, AttributeProcessStrategy examGroups, Predicate<int[]> removable,
                                    Consumer<int[]> onRemovable, IntConsumer onKept) {
            // Groups are handled in list order, and the callbacks may change what removable tests
            // next, as Inspection does by shrinking red in onRemovable.
            for (int[] group : groups) {
                if (removable.test(group)) {
                    onRemovable.accept(group);
                } else if (group.length == 1) {
                    onKept.accept(group[0]);
                } else {
                    List<int[]> subGroups = groups(examGroups.initiate(new IntegerArrayIterator(group)));
                    // Any one-piece answer from the strategy, whole group or not, is replaced by
                    // single attributes, so a one-piece answer cannot make the recursion repeat
                    // the same group.
                    if (subGroups.size() == 1) {
                        subGroups = Arrays.stream(group).mapToObj(a -> new int[]{a}).collect(Collectors.toList());
                    }
                    examine(subGroups, examGroups, removable, onRemovable, onKept);
                }
            }
        }

        /**
         * Drains the strategy, so it must already be initiated and is spent afterwards.
         */
        private static List<int[]> groups(AttributeProcessStrategy strategy) {
            List<int[]> groups = new ArrayList<>();
            while (strategy.hasNext()) {
                groups.add(strategy.next());
            }
            return groups;
        }

        private static List<Integer> without(Collection<Integer> attributes, int[] group) {
            List<Integer> left = new ArrayList<>(attributes);
            for (int attribute : group) {
                // The cast selects List.remove(Object), removing one occurrence of the attribute
                // value rather than the element at that index.
                left.remove((Integer) attribute);
            }
            return left;
        }

        /**
         * A group of attributes whose removal from all attributes keeps the positive region holds no core attribute.
         */
        public static final class Core {
            public static <EC extends EquivalentClass> List<Integer> compute(
                    Collection<EC> equClasses, int[] attributes, AttributeProcessStrategy examGroups,
                    AttributeProcessStrategy partitionStrategy) {
                Collection<NestedEquivalentClass<EC>> all = NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClasses(equClasses);
                List<Integer> allAttributes = Arrays.stream(attributes).boxed().collect(Collectors.toList());
                List<Integer> core = new ArrayList<>();
                // Each group is tested against the full attribute list minus that group only,
                // since allAttributes never changes. A group whose removal loses positive region
                // is split until single attributes remain, and those single attributes are the
                // core; removable groups need no action. The result is sorted ascending whatever
                // order examine visits them in.
                examine(groups(examGroups.initiate(new IntegerArrayIterator(attributes))), examGroups,
                        group -> keepsPositiveRegion(all, without(allAttributes, group), partitionStrategy),
                        group -> { }, core::add);
                Collections.sort(core);
                return core;
            }

            private Core() {
            }
        }

        public static final class Inspection {
            public static <EC extends EquivalentClass> Collection<Integer> computeNestedEquivalentClasses(
                    AttributeProcessStrategy examGroups, Collection<NestedEquivalentClass<EC>> nestedEquClasses) {
                // Drains examGroups as given for the top-level groups, then reuses the same object
                // to split undecided groups, with inTurn as partition strategy.
                return compute(groups(examGroups), examGroups, nestedEquClasses, inTurn());
            }

            public static <EC extends EquivalentClass> List<Integer> compute(
                    List<int[]> groups, AttributeProcessStrategy examGroups,
                    Collection<NestedEquivalentClass<EC>> nestedEquClasses, AttributeProcessStrategy partitionStrategy) {
                // red starts as every attribute of every group in order. A group removed in
                // onRemovable is gone before the next group is tested, so which groups survive
                // depends on group order: e.g. attributes 1 and 2 may each be removable alone, but
                // once 1 is removed, removing 2 is tested without 1 and may fail.
                List<Integer> red = groups.stream().flatMapToInt(Arrays::stream).boxed().collect(Collectors.toList());
                examine(groups, examGroups,
                        group -> keepsPositiveRegion(nestedEquClasses, without(red, group), partitionStrategy),
                        group -> red.removeAll(Arrays.stream(group).boxed().collect(Collectors.toList())), a -> { });
                return red;
            }

            public static <EC extends EquivalentClass> List<Integer> compute(
                    Collection<Integer> red, AttributeProcessStrategy examGroups, Collection<EC> equClasses,
                    AttributeProcessStrategy partitionStrategy) {
                List<Integer> kept = compute(groups(examGroups.initiate(new IntegerCollectionIterator(red))), examGroups,
                        NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClasses(equClasses), partitionStrategy);
                // Filters the caller's red by the kept attributes, so the result follows red's
                // order rather than examine's.
                return red.stream().filter(kept::contains).collect(Collectors.toList());
            }

            private Inspection() {
            }
        }

        private IncrementalPartition() {
        }
    }

    private NestedEquivalentClassBasedAlgorithm() {
    }
}
