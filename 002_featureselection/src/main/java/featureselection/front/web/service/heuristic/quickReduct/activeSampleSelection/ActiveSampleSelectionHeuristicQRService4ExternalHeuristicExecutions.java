/*
 * Runs the active sample selection QuickReduct tester a set number of times on one batch of
 * incremental data, whose earlier universe, earlier result and earlier reduct are passed in
 * directly. Every run uses an attribute array built from the dataset's condition attribute count
 * as its attributes parameter. Each run starts from fresh per-run inputs: a clone of the earlier
 * result when one is given, otherwise the given reduct. Per-tag component times are summed over
 * the runs and then averaged, and the result pack collects each run's updated universe and result.
 * The per-run and averaged CSV records are written on every completed call, and the pack is
 * summarised and returned.
 */
package featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.algStrategy.activeSampleSelection.ActiveSamplePairSelectionStrategy;
import featureSelection.repository.frame.support.dataFormat.dynamicData.IncrementalStreamingData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ASSResult4Incremental;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;
import featureselection.model.web.service.heuristic.executionResult.activeSamplePairSelection.ActiveSampleSelectionStreamingExecutionResultPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.heuristic.quickReduct.activeSampleSelection.ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<Sig>
        extends BasicProcedureExecutionService<ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester>
        implements IncrementalStreamingData, ActiveSamplePairSelectionStrategy, HeuristicReductMiningStrategy, ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory.getLogger(ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions.class);
    /**
     * Prefix of both CSV file names written under ./result.
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    public ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions(DatasetInfo datasetInfo,
                                                                               ProcedureParameters procedureParameters, boolean logOn) {
        super("Active Sample Selection", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    public ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester newProcedureContainer(boolean logOn) {
        return new ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester(getProcedureParameters(), logOn);
    }

    /**
     * Builds one CSV row from a finished tester's statistics and tag times; the attributes written
     * are the caller's array, not the array the tester ran with.
     */
    public PlainRecord generatePlainRecord(ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester qrTest, int times, int[] attributes) {
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
    }

    public ActiveSampleSelectionStreamingExecutionResultPack execute(boolean warmUp, int times, Collection<UniverseInstance> previousUniverse, int[] attributes, ActiveSampleSelectionResult<?> previousResult, int[] previousReduct) throws Exception{
        // Root parameters survive the per-run clearing below, so sigDeviation stays 0 for the
        // warm-up and for all timed runs.
        this.procedureParameters.set(true, "sigDeviation", 0);

        // Attribute array derived only from the dataset's condition attribute count; this array,
        // not the attributes argument, becomes the tester's attributes parameter.
        int[] allAttributes = ArrayUtils.initIncrementalValueIntArray(this.getDatasetInfo().getConditionAttributeSize(), 1, 1);

        ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester procedure = null;
        ActiveSampleSelectionStreamingExecutionResultPack reducts = new ActiveSampleSelectionStreamingExecutionResultPack();
        // Per-tag running totals of component time across all runs, turned into averages after the
        // loop.
        Map<String, Long> timeDetailCombiner = new HashMap<>();
        PlainRecord[] allRecord = new PlainRecord[times];
        ASSResult4Incremental testerResut = null;

        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1));

        this.procedureParameters.set(true, "attributes", allAttributes);
        if(warmUp) {
            warmUp(threadPoolExecutor, previousUniverse, attributes, previousResult, previousReduct);
        }
        for(int t = 0; t < times; t++) {
            this.procedureParameters.deleteNonRootParameters();
            // A given earlier result takes priority over previousReduct; at least one of the two
            // must be non-null, or building the reduct parameter throws.
            if (previousResult != null) {
                ActiveSampleSelectionResult<?> clone = previousResult.clone();
                this.procedureParameters.setNonRootParameter("samplePairSelectionResult", clone);
                this.procedureParameters.setNonRootParameter("previousReduct", clone.getReduct());
            } else {
                // Without a previous result, the given reduct is used as the previous one.
                this.procedureParameters.setNonRootParameter("previousReduct", Arrays.stream(previousReduct).boxed().collect(Collectors.toList()));
            }
            // A new list copy each run, so every run starts from the same earlier universe;
            // previousUniverse must not be null.
            this.procedureParameters.setNonRootParameter("previousCollectionItem", new ArrayList<>(previousUniverse));

            procedure = newProcedureContainer(false);
            log.info("{} execute {} ... ", this.getClass().getSimpleName(), procedure.shortName());
            // Progress here is counted before the run, so with times = 4 the runs log 0.00, 25.00,
            // 50.00 and 75.00 %.
            log.info(LoggerUtil.spaceFormat(1, "Time: {}/{} ... {} %"), t + 1, times, String.format("%.2f", (double) t / times * 100), String.format("%.2f", (double) t / times * 100));
            testerResut = (ASSResult4Incremental) procedure.exec();
            // Adds this run's tag times to the totals before the next tester replaces procedure.
            combineComponentTagSumTime(timeDetailCombiner, procedure);
            Collection<UniverseInstance> updatedUniverse = testerResut.getUpdatedUniverse();
            reducts.save(updatedUniverse, (ActiveSampleSelectionResult<?>) testerResut);
            log.info("Updated universe instance size: " + updatedUniverse.size());
            allRecord[t] = generatePlainRecord(procedure, times, attributes);
            PlainRecorder.saveAFileRecords(new File("./result"),
                    OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, allRecord[t]);
            cleanJVMSpace();
        }
        // Average the summed component times over all runs.
        for(Map.Entry<String, Long> timeDetail : timeDetailCombiner.entrySet()) {
            // The division truncates when cast back to long: tag totals of 10 and 11 ms over 2
            // runs give 21 / 2 = 10.5, stored as 10.
            timeDetail.setValue((long) ((double) timeDetail.getValue() / times));
        }

        // Uses the last run's tester name, so times must be at least 1; with 0 runs, procedure is
        // still null here and this line throws.
        reducts.summary(timeDetailCombiner, datasetInfo.getDatasetName(), procedure.shortName(), procedureParameters);
        // Written on every call; there is no output flag.
        PlainRecorder.saveAlgorithmFileAverage(new File("./result"),
                OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);
        return reducts;
    }


    /**
     * Adds each tag's time from the tester into the running map, starting a tag at 0 the first
     * time it appears; tags missing from this tester keep their totals.
     */
    private void combineComponentTagSumTime(Map<String, Long> timeDetails, ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester tester1) {
        Map<String, Long> timeMap = tester1.getTimeDetailByTags();
        for(Map.Entry<String, Long> entry : timeMap.entrySet()) {
            Long previousT = timeDetails.get(entry.getKey());
            if(previousT == null) {
                previousT = 0L;
            }
            timeDetails.put(entry.getKey(), previousT + entry.getValue());
        }
    }

    /**
     * Sets up the same per-run inputs as a timed run, including the result-or-reduct choice. It
     * runs one logged tester whose result and times are discarded, then pauses 500 ms before
     * timing starts.
     */
    private void warmUp(ThreadPoolExecutor threadPoolExecutor, Collection<UniverseInstance> previousUniverse, int[] attributes, ActiveSampleSelectionResult<?> previousResult, int[] previousReduct) throws Exception {
        this.procedureParameters.deleteNonRootParameters();
        if (previousResult != null) {
            ActiveSampleSelectionResult<?> clone = previousResult.clone();
            this.procedureParameters.setNonRootParameter("samplePairSelectionResult", clone);
            this.procedureParameters.setNonRootParameter("previousReduct", clone.getReduct());
        } else {
            this.procedureParameters.setNonRootParameter("previousReduct", Arrays.stream(previousReduct).boxed().collect(Collectors.toList()));
        }
        this.procedureParameters.setNonRootParameter("previousCollectionItem", new ArrayList<>(previousUniverse));

        ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester procedure = newProcedureContainer(true);
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        procedure.exec();
        cleanJVMSpace();
        TimeUnit.MILLISECONDS.sleep(500);
    }

}
