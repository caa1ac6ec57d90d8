/*
 * Checks tolerance classes on an incomplete table and the measures built on them. Five
 * ToleranceClassObtainer variants must return the same classes on all attributes and on {a1},
 * compared as maps from object number to the numbers in its class. The positive region and the two
 * inconsistency counts are then read on both attribute sets, and I-NEC's positive region must
 * match them. Finally, for every DynamicUpdateStrategy, one value is changed. Updating a measure
 * from the tolerance classes of the unaltered table must then equal computing that measure again
 * on the altered objects.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental;

import static org.junit.jupiter.api.Assertions.assertEquals;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.xieDynamicIncompleteDSReduction.DynamicIncompleteDecisionSystemReductionAlgorithm;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainer;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollect;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollectNCache;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginal;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginalNCache;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginalUsingCollapse;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateInfoPack;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateStrategy;
import featureSelection.repository.implement.support.calculation.inConsistency.xieDynamicIncompleteDSReduction.InConsistencyCalculation4DIDSRFixed;
import featureSelection.repository.implement.support.calculation.inConsistency.xieDynamicIncompleteDSReduction.InConsistencyCalculation4DIDSROriginal;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4INEC;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Tolerance classes and the measures over them, on a table worked by hand (? = missing):
 * <pre>
 *      a1 a2 a3  d   T on {a1,a2,a3}   T on {a1}
 *  x1   1  1  ?  1   x1 x2             x1 x2 x4
 *  x2   1  ?  2  1   x1 x2             x1 x2 x4
 *  x3   2  1  2  2   x3 x5             x3 x4 x5
 *  x4   ?  2  1  2   x4                all
 *  x5   2  1  2  1   x3 x5             x3 x4 x5
 * </pre>
 */
class ToleranceClassMeasuresTest {
    /**
     * Stands for ? in the table; only the MissingValueUniverseInstance rows hold it.
     */
    private static final int M = MissingValueUniverseInstance.MISSING_VALUE;
    private static final int[] ALL = {1, 2, 3};
    /**
     * Position 0 is the decision, then a1..a3; x3 and x5 have no missing value and are plain
     * UniverseInstance objects.
     */
    private final List<UniverseInstance> universes = List.of(
            new MissingValueUniverseInstance(new int[]{1, 1, 1, M}, 1), new MissingValueUniverseInstance(new int[]{1, 1, M, 2}, 2),
            new UniverseInstance(new int[]{2, 2, 1, 2}, 3), new MissingValueUniverseInstance(new int[]{2, M, 2, 1}, 4),
            new UniverseInstance(new int[]{1, 2, 1, 2}, 5));

    @Test
    void everyObtainerGivesTheSameToleranceClasses() {
        // Each class contains its own object and the relation is symmetric: x1 and x2 tolerate
        // each other because each one's missing value sits where the other has a value.
        Map<Integer, Set<Integer>> onAll = Map.of(1, Set.of(1, 2), 2, Set.of(1, 2), 3, Set.of(3, 5), 4, Set.of(4), 5, Set.of(3, 5));
        // On {a1}, x4's missing a1 makes it tolerant with every object, so it joins both value
        // groups.
        Map<Integer, Set<Integer>> onA1 = Map.of(1, Set.of(1, 2, 4), 2, Set.of(1, 2, 4), 3, Set.of(3, 4, 5),
                4, Set.of(1, 2, 3, 4, 5), 5, Set.of(3, 4, 5));
        for (ToleranceClassObtainer obtainer : List.of(new ToleranceClassObtainerOriginal(), new ToleranceClassObtainerOriginalNCache(),
                new ToleranceClassObtainerOriginalUsingCollapse(), new ToleranceClassObtainerByDirectCollect(),
                new ToleranceClassObtainerByDirectCollectNCache())) {
            // The message names the obtainer that disagreed.
            assertEquals(onAll, numbers(obtainer.obtain(universes, universes, ALL)), obtainer.getClass().getSimpleName());
            assertEquals(onA1, numbers(obtainer.obtain(universes, universes, new int[]{1})), obtainer.getClass().getSimpleName());
        }
        // complete x3 and x5 share one search, and get the same classes
        assertEquals(onAll, numbers(ToleranceClassCalculation.toleranceClasses(new ToleranceClassObtainerOriginal(),
                universes, ALL, List.of(universes.get(2), universes.get(4)))));
    }

    @Test
    void measuresOverToleranceClasses() {
        // positive region: x1 x2 x4 on all attributes, none on {a1}; inconsistency: x3 and x5 (fixed), the pairs
        // x3-x5 and x5-x3 (original); on {a1}: all (fixed), 1+1+1+3+2 pairs (original)
        assertEquals(List.of(3, 0), measure(new PositiveCalculation4TCPR()));
        assertEquals(List.of(2, 5), measure(new InConsistencyCalculation4DIDSRFixed()));
        // Original counts ordered pairs across decisions; on {a1} they are x1–x4, x2–x4, x3–x5, x4
        // with x1, x2 and x5, and x5 with x3 and x4.
        assertEquals(List.of(2, 8), measure(new InConsistencyCalculation4DIDSROriginal()));
        // I-NEC's positive region by groups of a tree equals the object's one
        PositiveRegionCalculation4INEC inec = new PositiveRegionCalculation4INEC();
        assertEquals(List.of(3, 0), List.of(inec.calculate(universes, new IntegerArrayIterator(ALL)).getResult(),
                inec.calculate(universes, new IntegerArrayIterator(new int[]{1})).getResult()));
        assertEquals(4, inec.calculate(universes, new IntegerArrayIterator(ALL)).getGroupNumber());
    }

    @Test
    void didsUpdateFromPreviousClassesEqualsCalculatingAnew() {
        // x4's a2 turns from 2 to 1: x4 becomes tolerant with x1 on all attributes, and on {a1, a2} with all
        for (DynamicUpdateStrategy strategy : DynamicUpdateStrategy.values()) {
            // Previous info is built on the unaltered table with ALL and attributes 1 and 2, fresh
            // for each strategy, so no alteration carries into the next one.
            DynamicUpdateInfoPack updateInfo = new DynamicUpdateInfoPack(strategy,
                    DynamicIncompleteDecisionSystemReductionAlgorithm.Dynamic.generatePreviousInfoPack(universes, ALL, List.of(1, 2)));
            updateInfo.alter(universes.get(3), 2, 1);
            updateInfo.setSelectednUnalteredAttribute4AlteredAttributeValues(List.of(1));
            // The objects as they stand after the alteration are the input to both the fresh
            // calculation and the update.
            List<UniverseInstance> altered = updateInfo.alteredUniverses();
            for (ToleranceClassCalculation calculation : List.of(new InConsistencyCalculation4DIDSROriginal(), new InConsistencyCalculation4DIDSRFixed())) {
                for (int[] attributes : new int[][]{ALL, {1, 2}}) {
                    // Three attributes pick the previous classes on the full set; {1, 2} picks the
                    // reduct classes.
                    Map<UniverseInstance, Collection<UniverseInstance>> previous = attributes.length == 3
                            ? updateInfo.getPreviousInfo().getToleranceClasses() : updateInfo.getPreviousInfo().getReductToleranceClasses();
                    // Reference value: the measure computed from scratch on the altered objects.
                    int expected = calculation.calculate(altered, new IntegerArrayIterator(attributes), new ToleranceClassObtainerOriginal()).getResult();
                    // The message names the strategy and calculation that disagree.
                    assertEquals(expected, DynamicIncompleteDecisionSystemReductionAlgorithm.Dynamic.updateMeasure(calculation,
                            new ToleranceClassObtainerOriginal(), updateInfo, previous, altered, attributes), strategy + " " + calculation.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * Returns [value on all attributes, value on {a1}], both computed with the original obtainer.
     */
    private List<Integer> measure(ToleranceClassCalculation calculation) {
        return List.of(calculation.calculate(universes, new IntegerArrayIterator(ALL), new ToleranceClassObtainerOriginal()).getResult(),
                calculation.calculate(universes, new IntegerArrayIterator(new int[]{1}), new ToleranceClassObtainerOriginal()).getResult());
    }

    /**
     * Replaces objects by their numbers so classes compare with literal maps; map and set equality
     * ignore order, so the LinkedHashMap and HashSet match Map.of and Set.of.
     */
    private static Map<Integer, Set<Integer>> numbers(Map<UniverseInstance, ? extends Collection<UniverseInstance>> classes) {
        Map<Integer, Set<Integer>> numbers = new LinkedHashMap<>();
        classes.forEach((u, c) -> numbers.put(u.getNum(), c.stream().map(UniverseInstance::getNum).collect(Collectors.toCollection(HashSet::new))));
        return numbers;
    }
}
