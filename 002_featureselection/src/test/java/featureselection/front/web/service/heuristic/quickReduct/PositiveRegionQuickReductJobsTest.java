/*
 * Runs the Liu rough set, Liu QuickHash, dependency-calculation and classic QuickReduct services
 * on one 10-object table and checks every reduct they return against a classic hash-map positive
 * region computed separately. readTable runs once before the tests and fills the shared static
 * universes, dataset info and two attribute orders that the tests read. executeAndCheck and
 * externalExecutions build each service by reflection through its (DatasetInfo,
 * ProcedureParameters, boolean) constructor, fill in its parameters and setting, run it, and pass
 * the first reduct to checkReduct. Two tests delete an output file before the run and then assert
 * that the run wrote it again.
 */
package featureselection.front.web.service.heuristic.quickReduct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.RandomUtils;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.dependency.DefaultDependencyCalculation;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.incrementalDependencyCalculation.DependencyCalculation4IDC;
import featureSelection.repository.implement.support.calculation.dependency.liuRoughSet.DependencyCalculation4LiuRoughSet;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.liuRoughSet.PositiveRegionCalculation4LiuRoughSet;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.quickReduct.classic.sequential.ClassicAttributeReductionSequentialAlgorithmHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.DirectDependencyCalculationHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.DirectDependencyCalculationHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.HeuristicDependencyCalculationHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.HeuristicDependencyCalculationHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.IncrementalDependencyCalculationHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.IncrementalDependencyCalculationHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.liuQuickHash.LiuQuickHashHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.liuQuickHash.LiuQuickHashHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.liuRoughSet.LiuRoughSetHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.liuRoughSet.LiuRoughSetHeuristicQRService4ExternalExecution;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Liu QuickHash, Liu RoughSet and dependency calculation jobs, their services built as {@code MainPanel4Static}
 * builds them, and theirs and the classic's external variants as {@code DefaultTaskExecutor4Heuristic} does, on a
 * table of 10 objects (two of them inconsistent), positive region of all attributes 8, core {4}, reducts {3, 4} and
 * {1, 4, 5}: attribute 2 is in none.
 */
class PositiveRegionQuickReductJobsTest {
    /**
     * Size of the positive region over all five condition attributes; checkReduct requires a
     * reduct to reach exactly this value and every one-smaller subset to fall below it.
     */
    private static final int GLOBAL_POSITIVE_REGION = 8;
    /**
     * The only core attribute; it must appear in a reduct whenever the run started from the core.
     */
    private static final int CORE = 4;

    /**
     * Filled once by readTable and only read afterwards, so the tests share them without copying.
     */
    private static List<UniverseInstance> universes;
    private static DatasetInfo datasetInfo;
    private static List<int[]> attributeOrders;

    @BeforeAll
    static void readTable() throws Exception {
        // The table is loaded from the test classpath, so the CSV must sit among the test
        // resources.
        File file = new File(PositiveRegionQuickReductJobsTest.class.getResource("/heuristic-10x5.csv").toURI());
        universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(), file, false, null).getUniverses();
        datasetInfo = new DatasetInfo();
        datasetInfo.setUniverseSize(universes.size());
        // One less than the value length of the first instance, so this needs a non-empty table.
        datasetInfo.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
        datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
        datasetInfo.setDatasetName(file.getName());
        datasetInfo.setFileSie(file.length());
        // The first attribute order the runs use; the shuffled copy gives a second order.
        int[] attributes = ArrayUtils.initIncrementalValueIntArray(5, 1, 1);
        int[] shuffled = Arrays.copyOf(attributes, attributes.length);
        // The fixed seed makes the shuffle repeat between runs, so any failure can be reproduced.
        RandomUtils.shuffleArray(shuffled, new Random(100));
        // The Liu QuickHash test runs both orders; every other run uses only the first.
        attributeOrders = List.of(attributes, shuffled);
    }

    @Test
    void liuRoughSetJob() throws Exception {
        // Run once from the core with a positive-region calculation, and once without the core
        // using a dependency calculation.
        executeAndCheck(null, LiuRoughSetHeuristicQRService.class, PositiveRegionCalculation4LiuRoughSet.class, true);
        executeAndCheck(null, LiuRoughSetHeuristicQRService.class, DependencyCalculation4LiuRoughSet.class, false);
    }

    /** With Report on, IDC writes its own report file. */
    @Test
    void dependencyCalculationJob() throws Exception {
        // The file is deleted first, so the assertion after the IDC run proves that this run wrote
        // it.
        Path report = Path.of("./reports/[IDC] heuristic-10x5.csv Average Execution Time.csv");
        Files.deleteIfExists(report);
        executeAndCheck("Dependency Algorithm", IncrementalDependencyCalculationHeuristicQRService.class, DependencyCalculation4IDC.class, true);
        assertTrue(Files.exists(report));
        // HDC is given a positive-region calculation and no core, so executeAndCheck sets its
        // sigDeviation to 0.
        executeAndCheck("Dependency Algorithm", HeuristicDependencyCalculationHeuristicQRService.class, PositiveRegion4HDCSequential.class, false);
        executeAndCheck("Dependency Algorithm", DirectDependencyCalculationHeuristicQRService.class, DependencyCalculation4DDCHash.class, true);
    }

    /** Liu QuickHash has no setting: only "universe instances"; with output on it writes the records. */
    @Test
    void liuQuickHashJobWritesRecords() throws Exception {
        // Both record files are deleted first so that their contents afterwards come only from
        // this run.
        Path all = Path.of("./result/[QuickReduct]All Records.csv");
        Path average = Path.of("./result/[QuickReduct]Average Records(Comprehensive).csv");
        Files.deleteIfExists(all);
        Files.deleteIfExists(average);
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        LiuQuickHashHeuristicQRService service = new LiuQuickHashHeuristicQRService(datasetInfo, parameters, true);
        // Both attribute orders run, and each of the two reducts is checked without a core
        // requirement.
        for (int[] reduct : service.execute(attributeOrders, false, 1, false, true, false)) {
            checkReduct(reduct, false);
        }
        // With two orders this expects three lines: one title and one per run.
        assertEquals(1 + attributeOrders.size(), Files.readAllLines(all).size(), "a title and a line a run");
        assertTrue(Files.readString(all).contains("QR-Liu-QuickHash"));
        assertTrue(Files.exists(average));
    }

    /** The services the RabbitMQ task executors run, with the parameters DefaultTaskExecutor4Heuristic sets. */
    @Test
    void externalExecutions() throws Exception {
        // Each row pairs a service with its calculation class; null marks a service that gets no
        // calculation class.
        Class<?>[][] services = {
                {ClassicAttributeReductionSequentialAlgorithmHeuristicQRService4ExternalExecution.class, DependencyCalculation4ClassicSequential.class},
                {LiuQuickHashHeuristicQRService4ExternalExecution.class, null},
                {LiuRoughSetHeuristicQRService4ExternalExecution.class, DependencyCalculation4LiuRoughSet.class},
                {DirectDependencyCalculationHeuristicQRService4ExternalExecution.class, DependencyCalculation4DDCSequential.class},
                {HeuristicDependencyCalculationHeuristicQRService4ExternalExecution.class, PositiveRegion4HDCHash.class},
                {IncrementalDependencyCalculationHeuristicQRService4ExternalExecution.class, DependencyCalculation4IDC.class}};
        for (Class<?>[] service : services) {
            // Runs start from the core when there is no calculation class or the class is a
            // dependency calculation; positive-region calculations such as HDC hash run without
            // the core.
            boolean byCore = service[1] == null || DefaultDependencyCalculation.class.isAssignableFrom(service[1]);
            ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
            if (service[1] != null) {
                parameters.set(true, "calculationClass", service[1]);
                // Dependency calculations get a tolerance of 1E-13 and the rest get 0; this is the
                // same choice as in executeAndCheck, tested from the other side.
                parameters.set(true, "sigDeviation", DefaultDependencyCalculation.class.isAssignableFrom(service[1]) ? 1E-13 : 0);
            }
            parameters.set(true, "byCore", byCore);
            // Every external service must have a public constructor taking exactly these three
            // parameter types, or getConstructor throws.
            ProcedureExecutionService4ExternalHeuristic<?> execution = (ProcedureExecutionService4ExternalHeuristic<?>) service[0]
                    .getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(datasetInfo, parameters, true);
            // An empty setting is given, so each service runs with its own default steps.
            execution.setProcedureExtraSetting(new ProcedureSetting());
            // Only the first attribute order is used here.
            ExternalExecutionFeedback<Collection<int[]>> feedback = execution.execute(false, attributeOrders.get(0), 1, false, true, false);
            checkReduct(feedback.getReducts().iterator().next(), byCore);
            // The service's timing map must contain a "Sig loop" entry; the class name becomes the
            // failure message.
            assertTrue(feedback.getComponentTagSumTimeMap().containsKey("Sig loop"), service[0].getSimpleName());
        }
    }

    /**
     * Run the service under {@code serviceKey} of a setting (built directly when null) with the calculation,
     * as MainPanel4Static does, and check its reduct.
     */
    @SuppressWarnings("unchecked")
    private static void executeAndCheck(String serviceKey, Class<?> serviceClass, Class<?> calculationClass, boolean byCore)
            throws Exception {
        ProcedureSetting setting = new ProcedureSetting();
        if (serviceKey != null) {
            // Only the dependency-calculation services are chosen through a setting key; the Liu
            // rough set run passes null and is built directly.
            setting.getSettingItems().put(serviceKey, serviceClass);
        }
        setting.getSettingItems().put("Calculation Method", calculationClass);
        if (byCore) {
            setting.getSettingItems().put("Get Core", Object.class);
        }
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        parameters.set(true, "byCore", setting.containsKey("Get Core")).set(true, "calculationClass", calculationClass);
        // Positive-region calculations compare significances with no tolerance, and every other
        // calculation gets 1e-13.
        parameters.set(true, "sigDeviation", DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass) ? 0 : 1e-13);
        ProcedureExecutionService<?, ?> service = (ProcedureExecutionService<?, ?>) serviceClass
                .getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(datasetInfo, parameters, true);
        service.setProcedureExtraSetting(setting);
        // Only the first attribute order is passed, so the collection is expected to hold at least
        // one reduct.
        Collection<int[]> reducts = (Collection<int[]>) service.execute(attributeOrders.subList(0, 1), false, 1, false, true, true);
        checkReduct(reducts.iterator().next(), byCore);
    }

    /**
     * The reduct keeps the positive region of all attributes, none of its attributes can be dropped, and it
     * holds the core when it started from it.
     */
    private static void checkReduct(int[] reduct, boolean byCore) {
        String red = Arrays.toString(reduct);
        assertEquals(GLOBAL_POSITIVE_REGION, positiveRegion(reduct), red);
        for (int i = 0; i < reduct.length; i++) {
            // A mutable copy is needed because toList returns an unmodifiable list. remove(i)
            // takes an int, so it removes the attribute at position i, not the value i.
            List<Integer> fewer = new ArrayList<>(Arrays.stream(reduct).boxed().toList());
            fewer.remove(i);
            // Minimality: dropping any single attribute must lose part of the positive region, for
            // example {3, 4} minus 3 leaves {4} below 8.
            assertTrue(positiveRegion(fewer.stream().mapToInt(Integer::intValue).toArray()) < GLOBAL_POSITIVE_REGION, red);
        }
        // The core check applies only when byCore is set.
        assertTrue(!byCore || Arrays.stream(reduct).anyMatch(a -> a == CORE), red);
        // Attribute 2 is in no reduct of this table, so a reduct that contains it fails.
        assertTrue(Arrays.stream(reduct).noneMatch(a -> a == 2), red);
    }

    /**
     * The classic hash-map calculation serves as a separate reference for the services under test;
     * it is evaluated over the whole table.
     */
    private static int positiveRegion(int[] attributes) {
        FeatureImportance<Integer> calculation = new PositiveRegionCalculation4ClassicHashMap();
        return calculation.calculate(universes, new IntegerArrayIterator(attributes)).getResult();
    }
}
