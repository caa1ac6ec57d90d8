/*
 * Checks that nine positive-region calculations and the nine matching dependency calculations give
 * the same results. On a six-object table the positive region of each attribute subset is known by
 * hand, and each dependency must equal it divided by 6. Two smaller tables made from the table's
 * rows check the all-inconsistent and all-consistent extremes. A seeded random table then compares
 * every calculation with the first one on all 32 subsets of five attributes. The helper measure
 * wraps the attribute indexes in an IntegerArrayIterator and returns the result of calculate, so
 * each check is one call.
 */
package featureSelection.repository.implement.support.calculation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequential;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequentialID;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation.DependencyCalculation4HDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation.DependencyCalculation4HDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.incrementalDependencyCalculation.DependencyCalculation4IDC;
import featureSelection.repository.implement.support.calculation.dependency.liuRoughSet.DependencyCalculation4LiuRoughSet;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequentialID;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation.PositiveRegion4DDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation.PositiveRegion4DDCSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.incrementalDependencyCalculation.PositiveRegion4IDC;
import featureSelection.repository.implement.support.calculation.positiveRegion.liuRoughSet.PositiveRegionCalculation4LiuRoughSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * The positive region and dependency of every calculation of the classic, dependency calculation and Liu
 * families on a hand-computed table.
 */
class PositiveRegionAndDependencyCalculationsTest {
    /**
     * Decision first, then a1..a4. Objects 4 and 5 agree on a1..a4 but not in decision; 1 and 2 agree on a1,
     * a2 (and in decision).
     */
    private static final List<UniverseInstance> TABLE = List.of(
            new UniverseInstance(new int[]{1, 1, 1, 1, 2}, 1),
            new UniverseInstance(new int[]{1, 1, 1, 2, 2}, 2),
            new UniverseInstance(new int[]{2, 1, 2, 1, 1}, 3),
            new UniverseInstance(new int[]{2, 2, 1, 1, 1}, 4),
            new UniverseInstance(new int[]{3, 2, 1, 1, 1}, 5),
            new UniverseInstance(new int[]{3, 2, 2, 2, 1}, 6));

    /**
     * Index 0, the classic hash map calculation, is the reference in the random-table test, so it
     * must stay first.
     */
    private static final List<FeatureImportance<Integer>> POSITIVE_REGIONS = List.of(
            new PositiveRegionCalculation4ClassicHashMap(), new PositiveRegionCalculation4ClassicSequential(),
            new PositiveRegionCalculation4ClassicSequentialID(), new PositiveRegion4DDCHash(), new PositiveRegion4DDCSequential(),
            new PositiveRegion4HDCHash(), new PositiveRegion4HDCSequential(), new PositiveRegion4IDC(),
            new PositiveRegionCalculation4LiuRoughSet());

    /**
     * Same families in the same order as POSITIVE_REGIONS, each giving the positive region as a
     * fraction of the objects.
     */
    private static final List<FeatureImportance<Double>> DEPENDENCIES = List.of(
            new DependencyCalculation4ClassicHashMap(), new DependencyCalculation4ClassicSequential(),
            new DependencyCalculation4ClassicSequentialID(), new DependencyCalculation4DDCHash(), new DependencyCalculation4DDCSequential(),
            new DependencyCalculation4HDCHash(), new DependencyCalculation4HDCSequential(), new DependencyCalculation4IDC(),
            new DependencyCalculation4LiuRoughSet());

    /**
     * {a1}: {1,2,3} and {4,5,6} are inconsistent: 0. {a1,a2}: {1,2}, {3}, {6} consistent, {4,5} not: 4. All
     * attributes: 4 and 5 are inconsistent: 4. {a3}: {1,3,4,5}, {2,6} inconsistent: 0. {a2,a3}: {2}, {3}, {6}: 3.
     */
    @Test
    void positiveRegionAndDependencyOnKnownTable() {
        // Attribute indexes start at 1 because position 0 of each row is the decision. With no
        // attributes all six objects fall into one class with decisions 1, 2 and 3, so the
        // positive region is 0.
        int[][] subsets = {{}, {1}, {1, 2}, {1, 2, 3, 4}, {3}, {2, 3}};
        // Parallel to subsets: entry i is the hand count for subsets[i].
        int[] positiveRegions = {0, 0, 4, 4, 0, 3};
        for (int i = 0; i < subsets.length; i++) {
            for (FeatureImportance<Integer> calculation : POSITIVE_REGIONS) {
                // The message names the calculation and subset, so a failure shows which pair
                // disagreed.
                assertEquals(positiveRegions[i], measure(calculation, TABLE, subsets[i]),
                        calculation.getClass().getSimpleName() + Arrays.toString(subsets[i]));
            }
            for (FeatureImportance<Double> calculation : DEPENDENCIES) {
                // Dependency is the positive region over |U| = 6, e.g. {a1, a2}: 4 / 6 ≈ 0.667.
                assertEquals(positiveRegions[i] / 6.0, measure(calculation, TABLE, subsets[i]), 1e-15,
                        calculation.getClass().getSimpleName() + Arrays.toString(subsets[i]));
            }
        }
    }

    @Test
    void inconsistentObjectsAreOutsideThePositiveRegion() {
        // Objects 4 and 5 share a1..a4 but have decisions 2 and 3, so on all attributes neither is
        // consistent.
        List<UniverseInstance> inconsistent = List.of(TABLE.get(3), TABLE.get(4));
        // Objects 1, 2 and 6: on a4 the class {1, 2} has a4 = 2 and decision 1, and object 6
        // stands alone with a4 = 1, so all three count.
        List<UniverseInstance> consistent = List.of(TABLE.get(0), TABLE.get(1), TABLE.get(5));
        for (FeatureImportance<Integer> calculation : POSITIVE_REGIONS) {
            assertEquals(0, measure(calculation, inconsistent, 1, 2, 3, 4), calculation.getClass().getSimpleName());
            assertEquals(3, measure(calculation, consistent, 4), calculation.getClass().getSimpleName());
        }
        // On {a1, a2} only the class of objects 4 and 5, both (2, 1), mixes decisions; the list
        // comparison also requires them in table order.
        assertEquals(List.of(TABLE.get(3), TABLE.get(4)),
                PositiveRegionCalculation4LiuRoughSet.outsidePositiveRegion(TABLE, new int[]{1, 2}));
    }

    /**
     * Every calculation (IDC reusing the partition of the attributes before the last, across calls) gives the
     * positive region of the classic hash map, on every attribute subset of a random table.
     */
    @Test
    void sequentialAndIncrementalVariantsAgreeWithHash() {
        // A fixed seed keeps the random table, and so any failure, repeatable.
        java.util.Random random = new java.util.Random(3);
        List<UniverseInstance> universes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Six values in 0..2 give a decision and five attributes; object numbers run from 60
            // down to 1.
            universes.add(new UniverseInstance(random.ints(6, 0, 3).toArray(), 60 - i));
        }
        // The 32 masks cover every subset of a1..a5, the empty one included.
        for (int mask = 0; mask < 32; mask++) {
            // Copied to an effectively final local so the lambda can read it.
            int bits = mask;
            // Bit a − 1 selects attribute a, e.g. mask 5 = 0b101 gives {1, 3}.
            int[] attributes = IntStream.rangeClosed(1, 5).filter(a -> (bits & (1 << (a - 1))) != 0).toArray();
            // The classic hash map result is the expected value; the loop below also checks it
            // against itself.
            int expected = measure(POSITIVE_REGIONS.get(0), universes, attributes);
            for (FeatureImportance<Integer> calculation : POSITIVE_REGIONS) {
                assertEquals(expected, measure(calculation, universes, attributes),
                        calculation.getClass().getSimpleName() + Arrays.toString(attributes));
            }
        }
    }

    private static <V> V measure(FeatureImportance<V> calculation, Collection<UniverseInstance> universes, int... attributes) {
        // getResult unwraps the calculation's result object to its value.
        return calculation.calculate(universes, new IntegerArrayIterator(attributes)).getResult();
    }
}
