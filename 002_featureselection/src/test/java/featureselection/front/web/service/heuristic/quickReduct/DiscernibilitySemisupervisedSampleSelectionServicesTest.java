/*
 * Runs two quick-reduct services on one small CSV table and checks the reducts they return. Before
 * each test, readTable reads the table into universe instances, fills a DatasetInfo from it and
 * prepares two attribute orders. Each test then builds a ProcedureSetting from name/value pairs
 * and copies the chosen classes into ProcedureParameters. The execute helper puts the setting on
 * the service and runs it with those orders. The discernibility test compares discerned-pair
 * counts with those of the full attribute set and checks that the records file appears; the
 * semi-supervised test checks the single reduct.
 */
package featureselection.front.web.service.heuristic.quickReduct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack.SemisupervisedRepresentativeCalculations4EntropyBased;
import featureSelection.repository.implement.support.calculation.discernibility.DefaultDiscernibilityCalculation;
import featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView.DiscernibilityCalculation4TengDiscernibilityView;
import featureSelection.repository.implement.support.streamlineStrategy.universeStreamline.discernibilityView.Streamline4TengDiscernibilityView;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.quickReduct.discernibilityView.TengDiscernibilityViewHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.semisupervisedRepresentative.SemisupervisedRepresentativeHeuristicQRService;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Normal tab's Discernibility View and Semi-supervised Rep. runs, each service built as MainPanel4Static builds
 * it, on a table whose reducts are {2, 5} and {2, 3, 4} (core {2}, attribute 1 in none).
 */
class DiscernibilitySemisupervisedSampleSelectionServicesTest {
    /**
     * The path is relative, so it resolves against the working directory and the tests expect to
     * run from the module root.
     */
    private final File file = new File("src/test/resources/discernibility-sample-pairs.csv");
    private List<UniverseInstance> universes;
    private DatasetInfo datasetInfo;
    private List<int[]> attributeOrders;

    @BeforeEach
    void readTable() throws Exception {
        // Called before the table is read, so that every test reads it from the same
        // UniverseInstance ID state.
        UniverseInstance.resetID();
        universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(), file, false, null).getUniverses();
        datasetInfo = new DatasetInfo();
        datasetInfo.setUniverseSize(universes.size());
        // One value position of each instance holds the decision, so a row of 6 values gives 5
        // condition attributes.
        datasetInfo.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
        datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
        datasetInfo.setDatasetName(file.getName());
        datasetInfo.setFileSie(file.length());
        // The first order serves below as the full attribute set when discerned pairs are counted.
        // The second, {5, 3, 1, 4, 2}, gives the discernibility run a second order over the same
        // attributes; the semi-supervised test passes only the first.
        attributeOrders = Arrays.asList(ArrayUtils.initIncrementalValueIntArray(5, 1, 1), new int[]{5, 3, 1, 4, 2});
    }

    /**
     * Items alternate name and value. An odd count throws ArrayIndexOutOfBoundsException at the
     * last name, and a non-String name throws ClassCastException.
     */
    private static ProcedureSetting setting(Object... keyValues) {
        ProcedureSetting setting = new ProcedureSetting();
        for (int i = 0; i < keyValues.length; i += 2) {
            setting.getSettingItems().put((String) keyValues[i], keyValues[i + 1]);
        }
        return setting;
    }

    /**
     * Sorting ascending and boxing lets a reduct be compared with a List whatever order the
     * service returned it in; for example {5, 2} becomes [2, 5].
     */
    private static List<Integer> sorted(int[] reduct) {
        return Arrays.stream(reduct).sorted().boxed().collect(Collectors.toList());
    }

    /**
     * T is inferred from the assignment at the call site, so a result of another type fails there
     * with ClassCastException rather than here. The setting goes onto the service before execute;
     * both tests pass the same flags and count.
     */
    @SuppressWarnings("unchecked")
    private static <T> T execute(ProcedureExecutionService<?, ?> service, ProcedureSetting setting, List<int[]> attributeOrders) throws Exception {
        service.setProcedureExtraSetting(setting);
        return (T) service.execute(attributeOrders, false, 1, false, true, false);
    }

    @Test
    void discernibilityViewDiscernsEveryPairAllAttributesDiscern() throws Exception {
        ProcedureSetting setting = setting("Calculation Method", DiscernibilityCalculation4TengDiscernibilityView.class,
                "Universe Streamline", Streamline4TengDiscernibilityView.class);
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        // The classes are read back from the setting under the same names, so the parameters and
        // the popup setting always name the same classes.
        parameters.set(true, "calculationClass", setting.get("Calculation Method", Class.class));
        parameters.set(true, "universeStreamlineClass", setting.get("Universe Streamline", Class.class));
        File records = new File("result/[QuickReduct]All Records.csv");
        // The records file is deleted first so that the existence check at the end can only pass
        // if this run wrote it.
        Files.deleteIfExists(records.toPath());
        Collection<int[]> reducts = execute(new TengDiscernibilityViewHeuristicQRService<>(datasetInfo, parameters, true),
                setting, attributeOrders);

        // Pairs discerned by all five attributes. Every returned reduct must be {2, 5} and must
        // discern exactly this many pairs.
        long all = DefaultDiscernibilityCalculation.discernedPairs(universes, attributeOrders.get(0));
        // If no reduct comes back, the loop asserts nothing and only the records check remains.
        for (int[] reduct : reducts) {
            assertEquals(Arrays.asList(2, 5), sorted(reduct));
            assertEquals(all, DefaultDiscernibilityCalculation.discernedPairs(universes, reduct));
        }
        assertTrue(records.exists());
    }

    @Test
    void semisupervisedRepresentativeSelectsOneFeaturePerRedundancyGroup() throws Exception {
        ProcedureSetting setting = setting("Calculation Method", SemisupervisedRepresentativeCalculations4EntropyBased.class,
                "Feature Relevance threshold(α)", "auto", "Trade-off(β)", "auto");
        // Every instance goes in as labeled and the unlabeled list is empty.
        ProcedureParameters parameters = new ProcedureParameters()
                .set(true, "labeled universe instances", universes)
                .set(true, "unlabeled universe instances", new ArrayList<>(0))
                .set(true, "calculationClass", setting.get("Calculation Method", Class.class));
        Collection<int[]> reducts = execute(new SemisupervisedRepresentativeHeuristicQRService(datasetInfo, parameters, true),
                setting, attributeOrders.subList(0, 1));

        // relevance: 2 (0.53) > 5 (0.29) > 3 (0.23) > 1 (0.17) > 4 (0.01); SU(3, 1) = 0.43 and SU(2, 4) = 0.08
        // reach the relevance of 1 and 4, so 3 represents 1 and 2 represents 4.
        assertEquals(Arrays.asList(2, 3, 5), sorted(reducts.iterator().next()));
    }
}
