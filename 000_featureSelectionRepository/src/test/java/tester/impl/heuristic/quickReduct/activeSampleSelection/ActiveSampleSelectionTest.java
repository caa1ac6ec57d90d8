package tester.impl.heuristic.quickReduct.activeSampleSelection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ASSResult4Incremental;
import featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sample pair selection and its incremental update on a hand-checked table (decision first):
 * u1 (d0; 0, 0, 0), u2 (d1; 1, 0, 0), u3 (d1; 1, 1, 0), u4 (d2; 0, 1, 1), u5 a twin of u1.
 * The pairs to discern have the discernibility sets {1} (u1, u2), {1, 2} (u1, u3), {2, 3} (u1, u4),
 * {1, 2, 3} (u2, u4) and {1, 3} (u3, u4); (u2, u3) share their decision. The minimal ones are {1} and {2, 3}.
 */
class ActiveSampleSelectionTest {
    private final List<UniverseInstance> table = Arrays.asList(
            new UniverseInstance(new int[]{0, 0, 0, 0}, 1), new UniverseInstance(new int[]{1, 1, 0, 0}, 2),
            new UniverseInstance(new int[]{1, 1, 1, 0}, 3), new UniverseInstance(new int[]{2, 0, 1, 1}, 4),
            new UniverseInstance(new int[]{0, 0, 0, 0}, 5));
    /**
     * Rebuilt before each test by select().
     */
    private ASSResult4Incremental selection;

    private static ProcedureParameters parameters(List<UniverseInstance> universes) {
        return new ProcedureParameters().set(true, "universe instances", universes).set(true, "attributes", new int[]{1, 2, 3})
                .set(true, "calculationClass", PositiveCalculation4ActiveSampleSelection.class).set(true, "sigDeviation", 0);
    }

    /**
     * Reduced to a set of strings, so the order of the selected pairs does not matter.
     */
    private static Set<String> attributeSets(ASSResult4Incremental result) {
        return result.getSelectedPairs().stream().map(pair -> pair.getAttributes().toString()).collect(Collectors.toSet());
    }

    private ASSResult4Incremental update(UniverseInstance... newUniverses) throws Exception {
        // The update receives a clone, so the shared selection keeps its reduct; the incremental
        // test checks this.
        ProcedureParameters parameters = parameters(Arrays.asList(newUniverses))
                .set(true, "samplePairSelectionResult", selection.clone())
                .set(true, "previousReduct", selection.getReduct())
                .set(true, "previousCollectionItem", selection.getUpdatedUniverse());
        return new ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester(parameters, false).exec();
    }

    @BeforeEach
    void select() throws Exception {
        SamplePairSelectionBasedAttributeReductionHeuristicQRTester tester =
                new SamplePairSelectionBasedAttributeReductionHeuristicQRTester(parameters(table), false);
        selection = tester.exec();
        // This is the count of distinct discernibility sets listed above. u5's pairs repeat u1's
        // sets.
        assertEquals(5, tester.getStatistics().get("|DIS(A)|"));
    }

    @Test
    void selectsThePairsOfTheMinimalElementsAndTheAttributesDiscerningThem() {
        // The other three sets each contain {1} or {2, 3}, so they are not minimal.
        assertEquals(Set.of("{1}", "{2, 3}"), attributeSets(selection));
        // a1 and a2 each lie in one minimal element: the first is taken, then a2 for {2, 3}.
        assertEquals(Arrays.asList(1, 2), selection.getReduct());
        // The twin u5 is kept in the updated universe.
        assertEquals(table, selection.getUpdatedUniverse());
    }

    @Test
    void newObjectsAddOnlyTheirMinimalPairsAndExtendThePreviousReduct() throws Exception {
        // Decision 0 with a1 = 1, a2 = 0, a3 = 1. It differs from u2 only in a3.
        UniverseInstance u6 = new UniverseInstance(new int[]{0, 1, 0, 1}, 6);
        UniverseInstance twinOfU2 = new UniverseInstance(new int[]{1, 1, 0, 0}, 7);
        ASSResult4Incremental result = update(u6, twinOfU2);

        // DIS(u6, u2) = {3} replaces {2, 3}; the reduct takes a3, then a2 is no longer needed.
        assertEquals(Set.of("{1}", "{3}"), attributeSets(result));
        assertEquals(Arrays.asList(1, 3), result.getReduct());
        // Two new objects join five, yet the universe holds 6.
        assertEquals(6, result.getUpdatedUniverse().size());
        // The previous selection is untouched, because the update worked on its clone.
        assertEquals(Arrays.asList(1, 2), selection.getReduct());
    }

    @Test
    void aNewDecisionInAPositiveClassSelectsThePairsAnew() throws Exception {
        // u2's class leaves the positive region, so (u2, u3) must now be discerned: {2} replaces {2, 3}.
        ASSResult4Incremental result = update(new UniverseInstance(new int[]{0, 1, 0, 0}, 8));

        // (u2, u3) differ only in a2, giving the set {2}.
        assertEquals(Set.of("{1}", "{2}"), attributeSets(result));
        assertEquals(Arrays.asList(1, 2), result.getReduct());
    }
}
