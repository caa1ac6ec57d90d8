/*
 * Exercises the rough-equivalent-class model on tiny tables whose rows are {decision, a1, a2}.
 * Equivalence classes are formed on a1 and a2 together, then nested under a subset of those
 * attributes. A nested class is positive when all its objects share one decision and boundary
 * otherwise. The tests check that typing, the incremental partition that drops settled classes,
 * the positive-region count, the group orders of the attribute process strategies, and the merging
 * of newly arrived objects into nested classes built earlier.
 */
package featureSelection.repository.implement.model.alg.rec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4Comb;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4CombInReverse;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4FixedFactor;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.nestedEC.NestedEquivalentClassesInfo;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.params.DefaultNestedEquivalentClassesMergerParams;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Class types and incremental partition, attribute grouping, merging new objects into nested classes.
 */
class RoughEquivalentClassModelTest {
    /**
     * Condition attributes used for every equivalence class here; index 0 of each row is the
     * decision, so it is not listed.
     */
    private static final int[] ALL = {1, 2};

    private static List<UniverseInstance> universes(int[]... rows) {
        List<UniverseInstance> universes = new ArrayList<>();
        for (int[] row : rows) {
            universes.add(new UniverseInstance(row));
        }
        return universes;
    }

    /**
     * Groups the objects into equivalence classes on a1 and a2 together and keeps only the
     * classes, dropping the keys. Objects with equal a1 and a2 share a class even when their
     * decisions differ, which is how the mixed class (1,0) arises.
     */
    private static Collection<EquivalentClass> equivalentClasses(List<UniverseInstance> universes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes, new IntegerArrayIterator(ALL)).values();
    }

    /**
     * Groups the equivalence classes by their values on the given attributes, keyed by those
     * values; nesting under attribute 1 in the first test gives the keys {0}, {1} and {2}.
     */
    private static Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> nested(Collection<EquivalentClass> equClasses, int... attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass(equClasses, new IntegerArrayIterator(attributes))
                .getNestedEquClasses();
    }

    /**
     * Calls initiate before the first hasNext, then drains the strategy so the groups appear in
     * the order produced. Each call is given a fresh strategy, since draining leaves it exhausted.
     */
    private static List<int[]> groups(AttributeProcessStrategy strategy, int... attributes) {
        strategy.initiate(new IntegerArrayIterator(attributes));
        List<int[]> groups = new ArrayList<>();
        while (strategy.hasNext()) {
            groups.add(strategy.next());
        }
        return groups;
    }

    @Test
    void classTypes() {
        // a1=0: decisions 1,1 (positive); a1=1: the class (1,0) holds decisions 1 and 2 (boundary, unresolvable),
        // a1=2: classes (2,0)->1 and (2,1)->2 (boundary, resolvable by a2)
        Collection<EquivalentClass> equClasses = equivalentClasses(universes(
                new int[]{1, 0, 0}, new int[]{1, 0, 1}, new int[]{1, 1, 0}, new int[]{2, 1, 0}, new int[]{1, 2, 0}, new int[]{2, 2, 1}));
        Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> byA1 = nested(equClasses, 1);
        assertEquals(ClassSetType.POSITIVE, byA1.get(new IntArrayKey(new int[]{0})).getType());
        assertEquals(ClassSetType.BOUNDARY, byA1.get(new IntArrayKey(new int[]{1})).getType());
        assertEquals(ClassSetType.BOUNDARY, byA1.get(new IntArrayKey(new int[]{2})).getType());
        // The class a1=1 holds one mixed equivalence class (1,0), which no further attribute can
        // split, so it is not resolvable. The class a1=2 holds two pure classes with different
        // decisions, so a2 can settle it.
        assertFalse(byA1.get(new IntArrayKey(new int[]{1})).isResolvable());
        assertTrue(byA1.get(new IntArrayKey(new int[]{2})).isResolvable());

        // split by a1, only the resolvable boundary class is left; a2 resolves it
        NestedEquivalentClassesInfo<EquivalentClass> left = PositiveRegionCalculation4IPNEC.inTurnIncrementalPartition(
                NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClasses(equClasses), new IntegerArrayIterator(new int[]{1}), false);
        // Both the positive class a1=0 and the unresolvable class a1=1 drop out, leaving only
        // a1=2, which is still a boundary class at this point.
        assertEquals(1, left.getNestedEquClasses().size());
        assertFalse(left.isEmptyBoundaryClassSetTypeClass());
        // Partitioning what is left by a2 separates (2,0) from (2,1), each with one decision, so
        // no boundary class remains.
        assertTrue(PositiveRegionCalculation4IPNEC.inTurnIncrementalPartition(new ArrayList<>(left.getNestedEquClasses().values()),
                new IntegerArrayIterator(new int[]{2}), false).isEmptyBoundaryClassSetTypeClass());
        // Positive region on a1 and a2: the two a1=0 objects plus (2,0) and (2,1) give 4. The two
        // objects of the mixed class (1,0) are left out.
        assertEquals(4, new PositiveRegionCalculation4IPNEC().calculate(equClasses, new IntegerArrayIterator(ALL)).getResult());
    }

    @Test
    void attributeGrouping() {
        int[] nine = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        // The square-root capacity of 9 attributes is 3, so they fall into three consecutive
        // groups of 3.
        List<int[]> sqrt = groups(new AttrProcessStrategy4Comb(new AttrProcessStrategyParams()
                .set("examCapacityCalculator", new CapacityCal4SqrtAttrSize())), nine);
        assertArrayEquals(new int[][]{{1, 2, 3}, {4, 5, 6}, {7, 8, 9}}, sqrt.toArray(new int[0][]));
        // With a fixed capacity of 2 taken from the end of the list, the groups are 5 and 4, then
        // 3 and 2, and the one attribute left forms a short last group.
        List<int[]> reverse = groups(new AttrProcessStrategy4CombInReverse(new AttrProcessStrategyParams()
                .set("examCapacityCalculator", new CapacityCal4FixedAttrSize(2))), 1, 2, 3, 4, 5);
        assertArrayEquals(new int[][]{{5, 4}, {3, 2}, {1}}, reverse.toArray(new int[0][]));
        // dynamic: each group takes ⌈left / factor⌉ of the attributes left
        List<int[]> bySqrtFactor = groups(new PartitionFactorBasedDynamicMultiAttrProcessStrategy(new AttrProcessStrategyParams()
                .set("PartitionFactorStrategy", new PartitionFactorStrategy4SqrtAttrNumber())
                .set("GroupNumberCalculator", new DefaultPartitionFactorBasedGroupNumberCalculator())), nine);
        // The sizes match a factor of 3 that stays fixed as the count falls: ⌈9/3⌉=3, ⌈6/3⌉=2,
        // ⌈4/3⌉=2, ⌈2/3⌉=1 and ⌈1/3⌉=1.
        assertArrayEquals(new int[]{3, 2, 2, 1, 1}, bySqrtFactor.stream().mapToInt(g -> g.length).toArray());
        List<int[]> byFixedFactor = groups(new PartitionFactorBasedDynamicMultiAttrProcessStrategy(new AttrProcessStrategyParams()
                .set("PartitionFactorStrategy", new PartitionFactorStrategy4FixedFactor(2))
                .set("GroupNumberCalculator", new DefaultPartitionFactorBasedGroupNumberCalculator())), nine);
        // A fixed factor of 2 gives ⌈9/2⌉=5, then ⌈4/2⌉=2, ⌈2/2⌉=1 and ⌈1/2⌉=1, taken in attribute
        // order.
        assertArrayEquals(new int[][]{{1, 2, 3, 4, 5}, {6, 7}, {8}, {9}}, byFixedFactor.toArray(new int[0][]));
    }

    @Test
    void mergingNewObjectsIntoNestedClasses() {
        // previous objects nested by the reduct {1}: a1=0 -> (0,0)->1; a1=1 -> (1,0)->2 and (1,1)->2
        Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previous = nested(equivalentClasses(universes(
                new int[]{1, 0, 0}, new int[]{2, 1, 0}, new int[]{2, 1, 1})), 1);
        // Each nested class has one decision: a1=0 only 1, and a1=1 only 2 across both (1,0) and
        // (1,1).
        assertTrue(previous.values().stream().allMatch(nec -> nec.getType() == ClassSetType.POSITIVE));
        // new: (0,1)->2 joins a1=0 as a new class, (1,1)->2 joins the class (1,1), (2,0)->1 makes a new nested class
        Collection<EquivalentClass> arrived = equivalentClasses(universes(new int[]{2, 0, 1}, new int[]{2, 1, 1}, new int[]{1, 2, 0}));
        DefaultNestedEquivalentClassesMerger<Integer> merger = new DefaultNestedEquivalentClassesMerger<>();
        // The parameters carry the previous reduct {1}. The later positive-region calls take the
        // reduct from them, so passing no attributes measures {1} alone.
        DefaultNestedEquivalentClassesMergerParams<Integer> params = merger.parameters(new int[]{1}, 3);
        Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> merged = merger.merge(params, previous, arrived);

        // a1=0 and a1=1 are extended and a1=2 is new, so the key count rises from 2 to 3.
        assertEquals(3, merged.size());
        // a1=0 now holds (0,0)->1 and (0,1)->2, two pure classes with different decisions, so it
        // becomes a resolvable boundary class.
        assertTrue(merged.get(new IntArrayKey(new int[]{0})).isResolvable());
        NestedEquivalentClass<EquivalentClass> a1is1 = merged.get(new IntArrayKey(new int[]{1}));
        // The arrived (1,1)->2 lands in the existing class (1,1), doubling it to 2 objects. Its
        // decision matches, so a1=1 stays positive.
        assertEquals(2, a1is1.getEquClasses().get(new IntArrayKey(new int[]{1, 1})).getUniverseSize());
        assertEquals(ClassSetType.POSITIVE, a1is1.getType());
        // the previous reduct keeps 4 of 6 objects positive; with a2 all 6
        assertEquals(4, new PositiveRegionCalculation4IPNEC().calculate(params, new IntegerArrayIterator(new int[0])).getResult());
        // Adding a2 separates (0,0) from (0,1), so every object counts.
        assertEquals(6, new PositiveRegionCalculation4IPNEC().calculate(params, new IntegerArrayIterator(new int[]{2})).getResult());
    }
}
