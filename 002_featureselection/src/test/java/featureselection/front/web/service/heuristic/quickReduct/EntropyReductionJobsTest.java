package featureselection.front.web.service.heuristic.quickReduct;

import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.featureImportance.entropy.ShannonConditionEnpropyCalculation;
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
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.quickReduct.compactedDecisionTable.original.CompactedDecisionTableHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.compactedDecisionTable.original.CompactedDecisionTableHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.liangIncrementalAlgorithm.LiangIncrementalAlgorithmHeuristicQRService;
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
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core.ClassicCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core.ClassicImprovedCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect.ClassicImprovedReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect.ClassicReductInspectionProcedureContainer;

/**
 * The ACC, CT and ID-REC jobs of the Normal tab and the Liang GIARC job of the Bulk tab, built as MainPanel4Static
 * and MainPanel4Bulk build them, on entropy-reduction.csv (10 objects, a1..a5, 3 decisions; objects 6 and 9 agree
 * on a1..a5 but not on d). Under SCE, LCE, CCE and inconsistency alike its reducts are {a2,a5} and {a1,a2,a3}: a2 is
 * indispensable, a4 redundant. Its first 5 objects have the reduct {a2} alone.
 */
class EntropyReductionJobsTest {
    private static final Set<Set<Integer>> REDUCTS = Set.of(Set.of(2, 5), Set.of(1, 2, 3));
    private static List<UniverseInstance> universes;
    private static DatasetInfo datasetInfo;
    private static final int[] ATTRIBUTES = {1, 2, 3, 4, 5};

    @BeforeAll
    static void readDataset() throws Exception {
        File file = new File(EntropyReductionJobsTest.class.getResource("/entropy-reduction.csv").toURI());
        UniverseInstance.resetID();
        universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(), file, false, null).getUniverses();
        datasetInfo = new DatasetInfo();
        datasetInfo.setUniverseSize(universes.size());
        datasetInfo.setConditionAttributeSize(5);
        datasetInfo.setDatasetName(file.getName());
        datasetInfo.setFileSie(file.length());
    }

    /** MainPanel4Static's deviations: SCE 1e-10, LCE and CCE 1e-13; the server's 0 for inconsistency. */
    private static Stream<Arguments> withAndWithoutCore(Class<?>... calculationClasses) {
        return Arrays.stream(calculationClasses).flatMap(c -> Stream.of(true, false).map(core -> Arguments.of(c, core,
                ShannonConditionEnpropyCalculation.class.isAssignableFrom(c) ? 1e-10 : c == InConsistencyCalculation4IDREC.class ? 0 : 1e-13)));
    }

    static Stream<Arguments> acc() {
        return withAndWithoutCore(SCECalculation4ACCOriginal.class, LCECalculation4ACCOriginal.class, CCECalculation4ACCOriginal.class);
    }

    static Stream<Arguments> ct() {
        return withAndWithoutCore(SCECalculation4CTOriginalHash.class, LCECalculation4CTOriginalHash.class, CCECalculation4CTOriginalHash.class);
    }

    static Stream<Arguments> idrec() {
        return withAndWithoutCore(SCECalculation4IDREC.class, LCECalculation4IDREC.class, CCECalculation4IDREC.class,
                InConsistencyCalculation4IDREC.class);
    }

    /** @return the popup's setting of the items (name, value) whose value is not null. */
    private static ProcedureSetting setting(Object... items) {
        ProcedureSetting setting = new ProcedureSetting();
        for (int i = 0; i < items.length; i += 2) {
            if (items[i + 1] != null) {
                setting.getSettingItems().put((String) items[i], items[i + 1]);
            }
        }
        return setting;
    }

    /** Runs the service as MainPanel4Static does with a popup's setting, and checks the reducts and the records. */
    private static void execute(ProcedureExecutionService<?, ?> service, ProcedureParameters parameters, ProcedureSetting setting,
                                Number deviation, String testerName) throws Exception {
        parameters.set(true, "calculationClass", setting.get("Calculation Method", Class.class))
                .set(true, "byCore", setting.containsKey("Get Core")).set(true, "sigDeviation", deviation);
        service.setProcedureExtraSetting(setting);
        assertReducts((Collection<?>) service.execute(List.of(ATTRIBUTES), false, 1, false, true, false), testerName);
    }

    private static void assertReducts(Collection<?> reducts, String testerName) throws Exception {
        for (Object reduct : reducts) {
            Set<Integer> attributes = Arrays.stream((int[]) reduct).boxed().collect(Collectors.toSet());
            assertTrue(REDUCTS.contains(attributes), attributes.toString());
        }
        assertTrue(Files.readString(new File("./result/[QuickReduct]All Records.csv").toPath()).contains(testerName));
    }

    @ParameterizedTest
    @MethodSource("acc")
    void accReducesByEntropy(Class<?> calculation, boolean byCore, Number deviation) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        execute(new PositiveApproximationAcceleratorHeuristicQRService<>(datasetInfo, parameters, true), parameters,
                setting("Calculation Method", calculation, "Get Core", byCore ? CoreProcedureContainer.class : null), deviation, "QR-ACC");
    }

    @ParameterizedTest
    @MethodSource("ct")
    void ctReducesTheCompactedTableByEntropy(Class<?> calculation, boolean byCore, Number deviation) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "decisionNumberClass", HashMapDecisionNumber.class);
        execute(new CompactedDecisionTableHeuristicQRService<>(datasetInfo, parameters, true), parameters, setting("Calculation Method",
                calculation, "Decision Number Info", HashMapDecisionNumber.class, "Get Core", byCore ? Object.class : null), deviation, "QR-CT");
    }

    /** With core: the improved core (classic for SCE) and the classic inspection; without: the improved inspection. */
    @ParameterizedTest
    @MethodSource("idrec")
    void idrecReducesEquivalentClassesWithTheChosenContainers(Class<?> calculation, boolean byCore, Number deviation) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        execute(new RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService<>(datasetInfo, parameters, true), parameters,
                setting("Calculation Method", calculation, "Get the Equivalent Class", TimeCountedProcedureComponent.class,
                        "Initiate", TimeCountedProcedureComponent.class,
                        "Get Core", !byCore ? null : calculation == SCECalculation4IDREC.class
                                ? ClassicCoreProcedureContainer.class : ClassicImprovedCoreProcedureContainer.class,
                        "After Core / Init reduct list", SigLoopPreprocessProcedureContainer.class,
                        "Sig loop", SignificantAttributeSeekingLoopProcedureContainer.class,
                        "Reduct Inspection", byCore ? ClassicReductInspectionProcedureContainer.class
                                : ClassicImprovedReductInspectionProcedureContainer.class),
                deviation, "QR-ID-REC");
    }

    static Stream<Arguments> giarc() {
        return Stream.of(
                Arguments.of(PositiveApproximationAcceleratorHeuristicQRService.class, SCECalculation4ACCOriginal.class,
                        SCECalculation4LiangIncrementalAlgorithm.class, SCECalculation4ACCOriginal.class, false, 1e-10),
                Arguments.of(CompactedDecisionTableHeuristicQRService.class, LCECalculation4CTOriginalHash.class,
                        LCECalculation4LiangIncrementalAlgorithm.class, LCECalculation4ACCOriginal.class, false, 1e-13),
                Arguments.of(PositiveApproximationAcceleratorHeuristicQRService.class, CCECalculation4ACCOriginal.class,
                        CCECalculation4LiangIncrementalAlgorithm.class, CCECalculation4ACCOriginal.class, true, 1e-17));
    }

    /**
     * MainPanel4Bulk: the first 5 objects by the chosen static service, the other 5 by
     * LiangIncrementalAlgorithmHeuristicQRService from the first reduct ({a2}), which no longer holds.
     */
    @ParameterizedTest
    @MethodSource("giarc")
    void liangGiarcGrowsThePreviousReductToAReductOfTheWhole(Class<?> staticService, Class<?> staticCalculation, Class<?> calculation,
                                                             Class<?> accCalculation, boolean withDenominator, double deviation) throws Exception {
        List<UniverseInstance> first = universes.subList(0, 5);
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", first)
                .set(true, "calculationClass", staticCalculation).set(true, "byCore", false)
                .set(true, "decisionNumberClass", HashMapDecisionNumber.class).set(true, "sigDeviation", deviation);
        ProcedureExecutionService<?, ?> service = (ProcedureExecutionService<?, ?>) staticService
                .getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(datasetInfo, parameters, false);
        @SuppressWarnings("unchecked")
        int[] firstReduct = ((Collection<int[]>) service.execute(List.of(ATTRIBUTES), false, 1, false, true, false)).iterator().next();
        assertTrue(Arrays.equals(new int[]{2}, firstReduct), Arrays.toString(firstReduct));

        parameters = new ProcedureParameters().set(true, "universe instances", universes.subList(5, 10))
                .set(true, "sigDeviation", deviation).set(true, "calculationClass", calculation)
                .set(true, "previousSigWithDenominator", withDenominator)
                .set(true, "staticCalculationClass", accCalculation);
        LiangIncrementalAlgorithmHeuristicQRService<Double> liang = new LiangIncrementalAlgorithmHeuristicQRService<>(datasetInfo, parameters, false);
        liang.setPreviousUniverse(first);
        Collection<Integer> reduct = liang.execute(ATTRIBUTES, List.of(2), false, 1, false, true, false).getReducts();
        assertReducts(List.of(reduct.stream().mapToInt(Integer::intValue).toArray()), "QR-Liang-GIARC");
    }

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
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", calculationClass).set(true, "sigDeviation", deviation)
                .set(true, "byCore", true).set(true, "decisionNumberClass", HashMapDecisionNumber.class);
        ProcedureExecutionService4ExternalHeuristic<?> service = (ProcedureExecutionService4ExternalHeuristic<?>) serviceClass
                .getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(datasetInfo, parameters, true);
        service.setProcedureExtraSetting(setting("Get Core", ClassicImprovedCoreProcedureContainer.class,
                "Reduct Inspection", ClassicImprovedReductInspectionProcedureContainer.class));
        assertReducts(service.execute(false, ATTRIBUTES, 1, false, true, false).getReducts(), "QR-");
    }
}
