/*
 * Runs the sample-pair-selection QuickReduct tester a requested number of times over all condition
 * attributes, and returns each run's result together with per-tag times averaged over the runs.
 * execute drives the flow. It fixes the shared procedure parameters and, if asked, does one
 * warm-up run whose times are not recorded. Then, for each run, it builds a fresh tester through
 * newProcedureContainer and executes it. It folds the tester's tag times in with
 * combineComponentTagSumTime, turns the tester into a record with generatePlainRecord and writes
 * that record to a CSV under ./result. Every tester shares the one procedureParameters object, so
 * each run first clears its non-root entries; after the loop an average CSV is written from all
 * records.
 */
package featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;
import basic.utils.ArrayUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.algStrategy.activeSampleSelection.ActiveSamplePairSelectionStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;
import featureselection.model.web.service.ExternalExecutionFeedback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedAttributeReductionHeuristicQRTester;
import tester.utils.ProcedureUtils;

@SuppressWarnings("Duplicates")
public class SamplePairSelectionBasedHeuristicQRService4ExternalExecution
        extends BasicProcedureExecutionService<SamplePairSelectionBasedAttributeReductionHeuristicQRTester>
        implements StaticData, ActiveSamplePairSelectionStrategy, HeuristicReductMiningStrategy, ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory.getLogger(SamplePairSelectionBasedHeuristicQRService4ExternalExecution.class);
    /* ******************************** File Out Prefix ********************************/
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    /**
     * Passes the display name "Sample Pair Selection based" and the QuickReduct title set to the
     * base service; logOn is not used in this constructor.
     */
    public SamplePairSelectionBasedHeuristicQRService4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        super("Sample Pair Selection based", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    /**
     * Each call builds a new tester over the shared procedure parameters, so anything an earlier
     * run left there stays visible unless cleared first; execute passes false for logging and
     * warmUp passes true.
     */
    public SamplePairSelectionBasedAttributeReductionHeuristicQRTester newProcedureContainer(boolean logOn) {
        return new SamplePairSelectionBasedAttributeReductionHeuristicQRTester(getProcedureParameters(), logOn);
    }

    /**
     * Generates a new records when the end of the heuristic test.
     *
     * @param qrTest          A QuickReduct Tester for the generation.
     * @param times           The executing times of the test method.
     * @param allConditionArr This array contains all condition attribute serial numbers.
     * @return The plain record for the test.
     */
    public PlainRecord generatePlainRecord(SamplePairSelectionBasedAttributeReductionHeuristicQRTester qrTest, int times, int[] allConditionArr) {
        // The tester supplies the combined statistics, its short name and its per-tag times, and,
        // cast to ProcedureContainer, is passed in itself; execute calls this only after the
        // tester's exec has returned.
        Map<String, Object> statics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);

        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                allConditionArr, times, getProcedureParameters(), qrTest.shortName(), statics, qrTest.getTimeDetailByTags(), (ProcedureContainer) qrTest);
    }

    public ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]> execute(boolean warmUp, int times) throws Exception {
        // This and 'attributes' below are set with the flag true before any run starts; each run
        // then clears only non-root parameters.
        procedureParameters.set(true, "sigDeviation", 0);

        int conditionAttrSize = getDatasetInfo().getConditionAttributeSize();

        // Holds all conditionAttrSize condition attributes; the same array becomes the
        // 'attributes' parameter and is handed to every record.
        int[] allAttributes = ArrayUtils.initIncrementalValueIntArray(conditionAttrSize, 1, 1);

        SamplePairSelectionBasedAttributeReductionHeuristicQRTester samplePairSelectionBasedHeuristicQRTester = null;

        // One slot per run. A negative times makes these allocations throw. A times of 0 leaves
        // them empty: no run, record or averaging happens, but the average CSV is still written
        // from an empty record array.
        ActiveSampleSelectionResult<?>[] attributeReductionResults = new ActiveSampleSelectionResult[times];
        PlainRecord[] allRecord = new PlainRecord[times];
        Map<String, Long> timeDetailCombiner = new HashMap<>();

        // Single-thread pool with a queue of capacity one; it is handed to warmUp and shut down
        // once all runs are done.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(1));
        procedureParameters.set(true, "attributes", allAttributes);

        if (warmUp) {
            warmUp(threadPoolExecutor);
        }

        for (int t = 0; t < times; t++) {
            // Clears parameters left by the previous run or the warm-up, so each tester starts
            // from the same root set.
            procedureParameters.deleteNonRootParameters();
            samplePairSelectionBasedHeuristicQRTester = newProcedureContainer(false);
            log.info("{} execute {} ... ", this.getClass().getSimpleName(), samplePairSelectionBasedHeuristicQRTester.shortName());
            // Progress is the share of runs already finished, taken before this run starts: with
            // times 4, run t=1 fills the placeholders with 2, 4 and 25.00.
            log.info(LoggerUtil.spaceFormat(1, "Time: {}/{} ... {} %"), t + 1, times, String.format("%.2f", ((double) t / times) * 100), String.format("%.2f", ((double) t / times) * 100));

            // Execution.
            attributeReductionResults[t] = (ActiveSampleSelectionResult<?>) samplePairSelectionBasedHeuristicQRTester.exec();
            // Timing is folded in right after exec, so the totals cover every executed run.
            combineComponentTagSumTime(timeDetailCombiner, samplePairSelectionBasedHeuristicQRTester);

            // All Records.
            allRecord[t] = generatePlainRecord(samplePairSelectionBasedHeuristicQRTester, times, allAttributes);
            // Each run's record is written as soon as it exists, so rows for finished runs reach
            // the file even if a later run throws.
            PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, allRecord[t]);

            cleanJVMSpace();
        }

        for (Map.Entry<String, Long> timeDetail : timeDetailCombiner.entrySet()) {
            // Turns totals into per-run means, truncated by the long cast: a tag totalling 10 over
            // 3 runs becomes 3. With times 0 the map is empty, so there is no division by zero.
            timeDetail.setValue((long) ((double) timeDetail.getValue() / times));
        }

        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
            cleanJVMSpace();
        }

        // The summary file is built from every run's record under the summary title, while the
        // per-run rows above use the individual title.
        PlainRecorder.saveAlgorithmFileAverage(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);

        // The feedback pairs the raw result of every run with the averaged tag times; the
        // warm-up's result and times appear in neither.
        return new ExternalExecutionFeedback<>(attributeReductionResults, timeDetailCombiner);
    }

    /**
     * Adds each of the tester's tag times into the running totals, treating a tag not yet seen as
     * 0: totals {a=5} and tester times {a=3, b=2} give {a=8, b=2}. A tag seen in only some runs is
     * still divided by the full run count in execute.
     */
    protected void combineComponentTagSumTime(Map<String, Long> timeDetails, TimeSum tester) {
        Map<String, Long> timeMap = tester.getTimeDetailByTags();
        for (Map.Entry<String, Long> entry : timeMap.entrySet()) {
            Long previousT = timeDetails.get(entry.getKey());
            if (previousT == null) {
                previousT = 0L;
            }
            timeDetails.put(entry.getKey(), previousT + entry.getValue());
        }
    }

    /**
     * Runs one full tester with logging on and discards its result and timings, then frees memory
     * and pauses 500 ms before the measured runs begin.
     */
    private void warmUp(ThreadPoolExecutor threadPoolExecutor) throws Exception {
        procedureParameters.deleteNonRootParameters();
        SamplePairSelectionBasedAttributeReductionHeuristicQRTester samplePairSelectionBasedHeuristicQRTester = newProcedureContainer(true);

        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", samplePairSelectionBasedHeuristicQRTester.shortName());
        samplePairSelectionBasedHeuristicQRTester.exec();
        cleanJVMSpace();

        TimeUnit.MILLISECONDS.sleep(500);
    }

}
