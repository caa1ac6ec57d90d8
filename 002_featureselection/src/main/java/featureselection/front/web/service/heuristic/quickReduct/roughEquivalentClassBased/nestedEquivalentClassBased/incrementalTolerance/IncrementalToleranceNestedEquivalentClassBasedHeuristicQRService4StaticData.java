/*
 * Runs the static-data I-NEC quick-reduct tester for the front end a chosen number of times, with
 * an optional warm-up, and returns the last run's reduct result with per-tag times averaged over
 * the runs. execute drives the flow: it stores the attributes in the shared procedureParameters
 * and reads the "FrontBasicSettingsMap" settings from it. Then, for each run, it builds a new
 * tester, clears non-root parameters and reloads them before exec. When output is on, each run's
 * PlainRecord is written under ./result and averages are written after the loop; the time report
 * also needs outputReport. newProcedureContainer can swap component sub-containers for classes
 * named in the extra procedure settings.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4INEC;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalToleranceNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.ReductResult;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.statistics.recorder.ReportRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;
import featureselection.model.web.service.ExternalExecutionFeedback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData;
import tester.utils.ProcedureUtils;

/**
 * I-NEC (Static) Algorithm
 * This class provides compatibility for front-end
 * Based on basic {@link NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData} tester
 *
 * @param <Sig> The number of parameter
 * @see NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData
 */
public class IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig extends Number>
        extends BasicProcedureExecutionService<NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig>>
        implements StaticData, HeuristicReductMiningStrategy, IncrementalToleranceNestedEquivalentClassBasedStrategy,
        ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

    /**
     * Logger
     */
    private static final Logger log = LoggerFactory.getLogger(IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData.class);

    /**
     * Prefix file name for quickReduct report
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    /**
     * Parameter loader for heuristic I-NEC algorithm
     */
    private final HeuristicParameterLoader4INEC heuristicParameterLoader4INEC = new HeuristicParameterLoader4INEC();

    public IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // Registers the label "I-NEC(Static)" and the quick-reduct titles with the base service;
        // individualTitle, summaryTitle, datasetInfo and algorithmShortName used in execute are
        // not declared here and come from the base.
        super("I-NEC(Static)", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    /**
     * Generate a procedure tester.
     *
     * @param logOn On output log
     * @return Procedure tester
     * @throws Exception Newly instance a procedure tester.
     */
    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> newProcedureContainer(boolean logOn) throws Exception {
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> tester;
        // Built from the shared parameter object with logOn passed through unchanged, so measured
        // runs from execute get false and the warm-up gets true.
        tester = new NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<>(getProcedureParameters(), logOn);
        // Without extra settings the tester keeps its default components; with them, each
        // component key of the tester is looked up, and a Class found under that key replaces the
        // component's sub-container.
        if (getProcedureExtraSetting() != null) {
            for (String procedureKey : tester.getComponentMap().keySet()) {
                Class<?> clazz;
                // The assignment and null check run first, so equals is never called on a missing
                // entry; a setting naming TimeCountedProcedureComponent is skipped and the default
                // stays.
                if ((clazz = getProcedureExtraSetting().get(procedureKey, Class.class)) != null && !clazz.equals(TimeCountedProcedureComponent.class)) {
                    // Reflection needs a public constructor taking (ProcedureParameters, boolean)
                    // and a class that is a ProcedureContainer, otherwise NoSuchMethodException or
                    // ClassCastException leaves this method; the new container gets the same
                    // parameters and logOn as the tester.
                    ProcedureContainer<?> container = (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
                    // Only the first key the sub-container map's iterator returns is replaced; a
                    // component with no sub-containers makes next() throw NoSuchElementException.
                    String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
                    tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
                    log.info(LoggerUtil.spaceFormat(1,"SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
                }
            }
        }
        LoggerUtil.printLine(log, "-", 50);
        return tester;
    }

    /**
     * Generate a plain record.
     *
     * @param procedureContainer Tested procedure container
     * @param times              Running time
     * @param attributes         Condition attributes space
     * @return Plain record
     */
    public PlainRecord generatePlainRecord(NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> procedureContainer, int times, int[] attributes) {
        // Merges the tester's collected statistics into one map that feeds the record below.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(procedureContainer);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(
                getIndividualTitle(), getDatasetInfo(), attributes, times,
                getProcedureParameters(), procedureContainer.shortName(), statistics,
                procedureContainer.getTimeDetailByTags(), procedureContainer);
    }

    /**
     * Execute procedure.
     *
     * @param warmUp       warm up
     * @param times        running times
     * @param attributes   Attribute condition
     * @param output       if output all record file
     * @param outputReport if output all Average record file and report (notice: no output record if Output is false)
     * @return ExternalExecutionFeedback
     */
    @SuppressWarnings("unchecked")
    public ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> execute(boolean warmUp, int times, int[] attributes, boolean output, boolean outputReport) throws Exception {
        // Stays null if times is 0, since the loop body never runs; otherwise it ends up holding
        // only the last run's result.
        ReductResult<Sig, ?, ?> execResult = null;
        Map<String, Long> timeDetailCombiner = new HashMap<>();
        // Both arrays are sized by times, so a negative count fails here with
        // NegativeArraySizeException before any work; containerReports is filled on every run,
        // allRecord only when output is on.
        PlainRecord[] allRecord = new PlainRecord[times];
        ProcedureContainer<?>[] containerReports = new ProcedureContainer[times];
        // Stored before the warm-up and the runs, so both see the same attribute set.
        procedureParameters.set(true, "attributes", attributes);

        // Read once and reused for the warm-up and for every run's reload; the unchecked cast
        // assumes the entry is a Map<String, Object>.
        Map<String, Object> basicSettingsMap = (Map<String, Object>) procedureParameters.get("FrontBasicSettingsMap");
        if (warmUp) {
            warmUp(attributes, basicSettingsMap);
        }

        NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> procedure = null;
        for (int t = 0; t < times; t++) {
            // A fresh tester per run with logging off; the same instance is kept in
            // containerReports for the average-time report.
            containerReports[t] = procedure = newProcedureContainer(false);

            // Reset and reload come after the tester is built and before exec, so each run
            // executes with parameters loaded again from basicSettingsMap.
            procedureParameters.deleteNonRootParameters();
            heuristicParameterLoader4INEC.loadProcedureParameters(null, getProcedureParameters(), basicSettingsMap);

            // Percent done is (t + 1) / times * 100 to two decimals: the 1st of 4 runs logs 25.00
            // and the 4th logs 100.00.
            log.info(this.getClass().getSimpleName() + " execute {} {}/{} time... {} %", procedure.shortName(), t + 1, times, String.format("%.2f", (t + 1) / ((double) allRecord.length) * 100));

            execResult = (ReductResult<Sig, ?, ?>) procedure.exec();
            // Adds this run's per-tag times into the running sums before the tester is replaced on
            // the next run.
            combineComponentTagSumTime(timeDetailCombiner, procedure);
            if (output) {
                allRecord[t] = generatePlainRecord(procedure, times, attributes);
                // Written right after its run, so records of finished runs are handed to the
                // recorder even if a later run throws.
                PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, allRecord[t]);
            }

            cleanJVMSpace();
        }
        // Turns sums into per-run averages truncated to whole units: a tag summing 10 over 3 runs
        // becomes 3. With times 0 the map is empty, so no division by zero happens.
        for (Map.Entry<String, Long> timeDetail : timeDetailCombiner.entrySet()) {
            timeDetail.setValue((long) (timeDetail.getValue() / (double) times));
        }

        // allRecord is complete here because it is read only under the same output flag that
        // filled it.
        if (output) {
            PlainRecorder.saveAlgorithmFileAverage(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);
            if (outputReport) {
                // The report goes to the working directory, not ./result, and covers the tester of
                // every run.
                ReportRecorder.saveAverageExecTimeReports(new File("./"), datasetInfo.getDatasetName(), algorithmShortName, containerReports);
            }
        }

        return new ExternalExecutionFeedback<>(execResult, timeDetailCombiner);
    }

    /**
     * Execute a procedure before testing in order to eliminate the effects of program startup.
     *
     * @param attributes       Condition attributes (not used here)
     * @param basicSettingsMap Basic settings used to load parameters for warm up procedure
     */
    protected void warmUp(int[] attributes, Map<String, Object> basicSettingsMap) throws Exception {
        procedureParameters.deleteNonRootParameters();    // Delete sub child parameter
        // Parameters are loaded the same way as in each measured run, so the warm-up executes the
        // same configuration.
        heuristicParameterLoader4INEC.loadProcedureParameters(null, getProcedureParameters(), basicSettingsMap);
        // Unlike measured runs the warm-up tester logs; its result is discarded and its times
        // never reach timeDetailCombiner.
        NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> procedure = this.newProcedureContainer(true);
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        procedure.exec();
        cleanJVMSpace();
        // Waits half a second after cleanup before the first measured run starts.
        TimeUnit.MILLISECONDS.sleep(500);
    }

    /**
     * Combine the sum of time of each component
     *
     * @param timeDetails Store of the sum of time of each component
     * @param tester      Target combined in
     */
    protected void combineComponentTagSumTime(Map<String, Long> timeDetails, TimeSum tester) {
        // Sums each tag's time into timeDetails, e.g. {a=5} plus a run with {a=7, b=2} becomes
        // {a=12, b=2}.
        Map<String, Long> timeMap = tester.getTimeDetailByTags();
        for (Map.Entry<String, Long> entry : timeMap.entrySet()) {
            Long previousT = timeDetails.get(entry.getKey());
            // A tag not yet in the map starts from 0.
            if (previousT == null) {
                previousT = 0L;
            }
            timeDetails.put(entry.getKey(), previousT + entry.getValue());
        }
    }

}
