/*
 * Checks the Shannon, Liang and combination condition entropies, each computed four ways, and an
 * inconsistency count against hand values on the six-object table described below. The four ways
 * take different inputs: the objects themselves, rows compacted on C, equivalence classes of C,
 * and an incremental update. The incremental update adds objects to an entropy already known for a
 * previous part. A parameterized test receives one entropy family at a time with its values for
 * {a1} and C. The helper measure passes any extra arguments through and returns the result as a
 * double.
 */
package featureSelection.repository.implement.support.calculation.entropy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.CompactedDecisionRow;
import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber.HashMapDecisionNumber;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.compactedDecisionTableAlgorithm.CCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.liangIncrementalAlgorithm.CCECalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.positiveApproximationAccelerator.CCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision.CCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.compactedDecisionTableAlgorithm.LCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.liangIncrementalAlgorithm.LCECalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.positiveApproximationAccelerator.LCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision.LCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.compactedDecisionTableAlgorithm.SCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.liangIncrementalAlgorithm.SCECalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.positiveApproximationAccelerator.SCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.roughEquivalentClassBased.extension.IncrementalDecision.SCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.inConsistency.roughEquivalentClassBased.InConsistencyCalculation4IDREC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * The entropies on a table computed by hand. U = x1..x6 on (a1, a2; d):
 * x1 (0,0;0) x2 (0,0;1) x3 (0,1;1) x4 (1,1;1) x5 (1,1;1) x6 (1,0;0).
 * <ul>
 * <li>U/{a1}: X1 = {x1,x2,x3} with decisions {0:1, 1:2}, X2 = {x4,x5,x6} with {0:1, 1:2}.
 * <li>U/{a1,a2}: {x1,x2} {0:1, 1:1}; {x3} {1:1}; {x4,x5} {1:2}; {x6} {0:1}.
 * </ul>
 * SCE: H(D|a1) = 2 * 3/6 * -(1/3 log2 1/3 + 2/3 log2 2/3) = log2(3) - 2/3; H(D|C) = 2/6 * 1 = 1/3.
 * LCE: E(D|a1) = 2 * (1*2 + 2*1) / 36 = 2/9; E(D|C) = (1*1 + 1*1) / 36 = 1/18.
 * CCE (C2(6) = 15): CE(D|a1) = 2 * (3*C2(3) - 2*C2(2)) / (6*15) = 2 * 7 / 90 = 7/45; CE(D|C) = 2*C2(2) / 90 = 1/45.
 * Inconsistency: 6 objects outside POS(a1), 2 (x1, x2) outside POS(C).
 */
class ConditionEntropyCalculationTest {
    private static final int[] A1 = {1};
    private static final int[] C = {1, 2};
    /**
     * log2 3 by change of base, needed for H(D|a1) = log2 3 − 2/3.
     */
    private static final double LOG2_3 = Math.log(3) / Math.log(2);

    /**
     * Each row is decision, a1, a2, in the order x1..x6 of the class comment.
     */
    private final List<UniverseInstance> universes = List.of(
            new UniverseInstance(new int[]{0, 0, 0}), new UniverseInstance(new int[]{1, 0, 0}),
            new UniverseInstance(new int[]{1, 0, 1}), new UniverseInstance(new int[]{1, 1, 1}),
            new UniverseInstance(new int[]{1, 1, 1}), new UniverseInstance(new int[]{0, 1, 0}));

    /**
     * Each argument set holds the ACC, compacted table, IDREC and incremental versions of one
     * entropy, then its hand value on {a1} and on C.
     */
    static Stream<Arguments> entropies() {
        return Stream.of(
                Arguments.of(new SCECalculation4ACCOriginal(), new SCECalculation4CTOriginalHash(), new SCECalculation4IDREC(),
                        new SCECalculation4LiangIncrementalAlgorithm(), LOG2_3 - 2 / 3d, 1 / 3d),
                Arguments.of(new LCECalculation4ACCOriginal(), new LCECalculation4CTOriginalHash(), new LCECalculation4IDREC(),
                        new LCECalculation4LiangIncrementalAlgorithm(), 2 / 9d, 1 / 18d),
                Arguments.of(new CCECalculation4ACCOriginal(), new CCECalculation4CTOriginalHash(), new CCECalculation4IDREC(),
                        new CCECalculation4LiangIncrementalAlgorithm(), 7 / 45d, 1 / 45d));
    }

    private static double measure(FeatureImportance<?> calculation, Collection<?> items, int[] attributes, Object... args) {
        // Casting to Number lets entropies and the integer inconsistency count share this helper.
        return ((Number) calculation.calculate(items, new IntegerArrayIterator(attributes), args).getResult()).doubleValue();
    }

    @ParameterizedTest
    @MethodSource("entropies")
    void entropiesOfObjectsRowsClassesAndAddedObjectsMatchHandValues(
            FeatureImportance<Double> acc, FeatureImportance<Double> ct, FeatureImportance<Double> idrec,
            FeatureImportance<Double> liang, double a1, double c) throws Exception {
        // Rows compacted on C are built once and measured under both attribute sets.
        Collection<?> rows = CompactedDecisionRow.compact(universes, C, HashMapDecisionNumber.class);
        // Equivalence classes of C come from the map's values; like the rows, they are reused for
        // {a1}.
        Collection<?> equClasses = NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes, new IntegerArrayIterator(C)).values();
        for (int[] attributes : new int[][]{A1, C}) {
            // Compares array identity, which holds because the loop iterates the same A1 and C
            // instances.
            double expected = attributes == A1 ? a1 : c;
            assertEquals(expected, measure(acc, universes, attributes), 1e-12);
            assertEquals(expected, measure(ct, rows, attributes), 1e-12);
            assertEquals(expected, measure(idrec, equClasses, attributes), 1e-12);
            // previous x1, x3, x4 and added x2, x5, x6: every class of a1 joins a previous one
            List<UniverseInstance> previous = List.of(universes.get(0), universes.get(2), universes.get(3));
            // A mutable copy, since List.of is immutable and removeAll must change it.
            List<UniverseInstance> added = new ArrayList<>(universes);
            added.removeAll(previous);
            // Arguments after the attributes are the previous objects, their own entropy and their
            // count 3; the update must reach the whole table's value.
            assertEquals(expected, measure(liang, added, attributes, previous, measure(acc, previous, attributes), 3), 1e-12);
            // The same update, with the previous entropy measured over |U| = 6 and 6 given as the
            // size, must give the same value.
            assertEquals(expected, measure(liang, added, attributes, previous, measure(acc, previous, attributes, 6), 6), 1e-12);
        }
        // ACC sets aside the positive region of C (x3..x6): the rest, over |U| = 6, measures the same
        assertEquals(c, measure(acc, universes.subList(0, 2), C, 6), 1e-12);
    }

    @Test
    void inConsistencyCountsObjectsOutsideThePositiveRegion() {
        // Classes built on C are measured under A1 as well as under C.
        Collection<?> equClasses = NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes, new IntegerArrayIterator(C)).values();
        // All six objects lie outside POS(a1) because both a1 classes mix decisions 0 and 1.
        assertEquals(6, measure(new InConsistencyCalculation4IDREC(), equClasses, A1));
        assertEquals(2, measure(new InConsistencyCalculation4IDREC(), equClasses, C));
    }
}
