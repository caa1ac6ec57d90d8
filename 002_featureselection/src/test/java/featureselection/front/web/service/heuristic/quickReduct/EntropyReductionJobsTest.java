/*
 * Runs the quick-reduct services of three algorithm families on one dataset: positive
 * approximation accelerator, compacted decision table, and rough equivalent class with incremental
 * decision. The dataset is read once in readDataset and shared by every test. Local services go
 * through execute, which copies the calculation class, a byCore flag and the given deviation into
 * the parameters before the run. Server variants are built by reflection and get their parameters
 * directly. Both paths end in assertReducts, which accepts any reduct listed in REDUCTS and checks
 * that the shared records file names the run.
 */
package featureselection.front.web.service.heuristic.quickReduct;

import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber.HashMapDecisionNumber;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.positiveApproximationAccelerator.CCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision.CCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.compactedDecisionTableAlgorithm.LCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision.LCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.compactedDecisionTableAlgorithm.SCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.positiveApproximationAccelerator.SCECalculation4ACCOriginal;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.quickReduct.compactedDecisionTable.original.CompactedDecisionTableHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.compactedDecisionTable.original.CompactedDecisionTableHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.positiveApproximationAccelerator.original.PositiveApproximationAcceleratorHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.positiveApproximationAccelerator.original.PositiveApproximationAcceleratorHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService4ExternalExecution;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core.ClassicImprovedCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect.ClassicImprovedReductInspectionProcedureContainer;

/**
 * The ACC, CT and ID-REC jobs of the Normal tab, built as MainPanel4Static builds them (each without core, with its
 * deviation), and their server variants, on entropy-reduction.csv (10 objects, a1..a5, 3 decisions; objects 6 and 9
 * agree on a1..a5 but not on d). Under SCE, LCE and CCE alike its reducts are {a2,a5} and {a1,a2,a3}: a2 is
 * indispensable, a4 redundant.
 */
class EntropyReductionJobsTest {
    /**
     * A set of sets ignores both the order of attributes within a reduct and the order of the
     * reducts.
     */
    private static final Set<Set<Integer>> REDUCTS = Set.of(Set.of(2, 5), Set.of(1, 2, 3));
    private static List<UniverseInstance> universes;
    private static DatasetInfo datasetInfo;
    /**
     * List.of(ATTRIBUTES) yields a List<int[]> with one element, this array, so the local runs get
     * a single attribute order.
     */
    private static final int[] ATTRIBUTES = {1, 2, 3, 4, 5};

    @BeforeAll
    static void readDataset() throws Exception {
        // Loaded from the classpath, unlike the relative paths of the other tests. A missing
        // resource makes getResource return null, and toURI then throws.
        File file = new File(EntropyReductionJobsTest.class.getResource("/entropy-reduction.csv").toURI());
        UniverseInstance.resetID();
        universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(), file, false, null).getUniverses();
        datasetInfo = new DatasetInfo();
        datasetInfo.setUniverseSize(universes.size());
        // Fixed at 5 to match ATTRIBUTES; the decision attribute size is not set here.
        datasetInfo.setConditionAttributeSize(5);
        datasetInfo.setDatasetName(file.getName());
        datasetInfo.setFileSie(file.length());
    }

    /** @return the popup's setting of the items (name, value). */
    private static ProcedureSetting setting(Object... items) {
        ProcedureSetting setting = new ProcedureSetting();
        // Pairs are read as name then value. An odd count throws at the last name.
        for (int i = 0; i < items.length; i += 2) {
            setting.getSettingItems().put((String) items[i], items[i + 1]);
        }
        return setting;
    }

    /** Runs the service as MainPanel4Static does with a popup's setting, and checks the reducts and the records. */
    private static void execute(ProcedureExecutionService<?, ?> service, ProcedureParameters parameters, ProcedureSetting setting,
                                Number deviation, String testerName) throws Exception {
        // byCore is true only if the setting holds a "Get Core" key, whatever its value. None of
        // the three local tests pass that key, so byCore is false for each of them.
        parameters.set(true, "calculationClass", setting.get("Calculation Method", Class.class))
                .set(true, "byCore", setting.containsKey("Get Core")).set(true, "sigDeviation", deviation);
        service.setProcedureExtraSetting(setting);
        // The returned Object is cast to Collection before checking, so a different result type
        // fails here with ClassCastException.
        assertReducts((Collection<?>) service.execute(List.of(ATTRIBUTES), false, 1, false, true, false), testerName);
    }

    private static void assertReducts(Collection<?> reducts, String testerName) throws Exception {
        // An empty collection skips this loop, leaving only the records check.
        for (Object reduct : reducts) {
            // Each element must be an int[]; it is boxed into a set so that, for example, [5, 2]
            // matches Set.of(2, 5).
            Set<Integer> attributes = Arrays.stream((int[]) reduct).boxed().collect(Collectors.toSet());
            // The failure message shows the attribute set that was returned.
            assertTrue(REDUCTS.contains(attributes), attributes.toString());
        }
        // The records file is read whole as text and only has to contain the tester name. The
        // server test passes "QR-", a prefix that all three names share.
        assertTrue(Files.readString(new File("./result/[QuickReduct]All Records.csv").toPath()).contains(testerName));
    }

    @Test
    void accReducesByEntropy() throws Exception {
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        // ACC runs with the combination-entropy calculation and 1e-13 as sigDeviation.
        execute(new PositiveApproximationAcceleratorHeuristicQRService<>(datasetInfo, parameters, true), parameters,
                setting("Calculation Method", CCECalculation4ACCOriginal.class), 1e-13, "QR-ACC");
    }

    @Test
    void ctReducesTheCompactedTableByEntropy() throws Exception {
        // CT is the only family whose parameters and setting both need a decision-number class,
        // given here as the HashMap variant.
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "decisionNumberClass", HashMapDecisionNumber.class);
        execute(new CompactedDecisionTableHeuristicQRService<>(datasetInfo, parameters, true), parameters, setting("Calculation Method",
                SCECalculation4CTOriginalHash.class, "Decision Number Info", HashMapDecisionNumber.class), 1e-10, "QR-CT");
    }

    /** Without core and with the improved inspection: the server runs below take the core and the improved core. */
    @Test
    void idrecReducesEquivalentClassesWithTheChosenContainers() throws Exception {
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        // Each step of the ID-REC run gets its container class through the setting, under the
        // step's popup name.
        execute(new RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService<>(datasetInfo, parameters, true), parameters,
                setting("Calculation Method", LCECalculation4IDREC.class, "Get the Equivalent Class", TimeCountedProcedureComponent.class,
                        "Initiate", TimeCountedProcedureComponent.class,
                        "After Core / Init reduct list", SigLoopPreprocessProcedureContainer.class,
                        "Sig loop", SignificantAttributeSeekingLoopProcedureContainer.class,
                        "Reduct Inspection", ClassicImprovedReductInspectionProcedureContainer.class),
                1e-13, "QR-ID-REC");
    }

    /**
     * Each row gives a service class, a calculation class and a deviation. Each family here uses a
     * different entropy from its local test (SCE for ACC, LCE for CT, CCE for ID-REC), so every
     * family is exercised with two entropies.
     */
    static Stream<Arguments> server() {
        return Stream.of(
                Arguments.of(PositiveApproximationAcceleratorHeuristicQRService4ExternalExecution.class, SCECalculation4ACCOriginal.class, 1e-7),
                Arguments.of(CompactedDecisionTableHeuristicQRService4ExternalExecution.class, LCECalculation4CTOriginalHash.class, 1e-13),
                Arguments.of(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService4ExternalExecution.class,
                        CCECalculation4IDREC.class, 1e-17));
    }

    /**
     * The services of TaskExecutor4PositiveApproximationAccelerator, ...4CompactedDecisionTable and
     * ...4IncrementalDecisionRoughEquivalentClassExtension, built and run as DefaultTaskExecutor4Heuristic does (with
     * DefaultTaskExecutor's deviations; ID-REC with the improved core and inspection).
     */
    @ParameterizedTest
    @MethodSource("server")
    void serverServicesReduceByEntropy(Class<?> serviceClass, Class<?> calculationClass, double deviation) throws Exception {
        // decisionNumberClass is set on every row so that one builder serves all three services;
        // byCore is true here, unlike the local runs.
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", calculationClass).set(true, "sigDeviation", deviation)
                .set(true, "byCore", true).set(true, "decisionNumberClass", HashMapDecisionNumber.class);
        // Each service class must have a public (DatasetInfo, ProcedureParameters, boolean)
        // constructor; otherwise getConstructor throws and the test fails.
        ProcedureExecutionService4ExternalHeuristic<?> service = (ProcedureExecutionService4ExternalHeuristic<?>) serviceClass
                .getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(datasetInfo, parameters, true);
        // The extra setting carries only the core and inspection containers; the calculation class
        // arrives through the parameters instead.
        service.setProcedureExtraSetting(setting("Get Core", ClassicImprovedCoreProcedureContainer.class,
                "Reduct Inspection", ClassicImprovedReductInspectionProcedureContainer.class));
        // The server execute takes the attribute array itself as its second argument and returns
        // an object whose getReducts gives the collection to check.
        assertReducts(service.execute(false, ATTRIBUTES, 1, false, true, false).getReducts(), "QR-");
    }
}
