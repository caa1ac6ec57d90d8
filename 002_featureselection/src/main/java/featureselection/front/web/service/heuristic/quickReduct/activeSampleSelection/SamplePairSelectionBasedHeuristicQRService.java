/*
 * Runs the sample pair selection QuickReduct tester on static data, repeating it a set number of
 * times for each requested attribute set. The public execute drops the randomSeed flag and hands
 * off to a private version. That version fixes sigDeviation at 0, sets each attribute set as a
 * root parameter, may do one warm-up run per set, and then performs the timed runs. Each run
 * starts with the non-root parameters cleared and nothing added, so the tester works only from
 * root values. Results, CSV records and testers go into flat per-run arrays; afterwards the
 * executor is shut down, and averages and reports are written on request.
 */
package featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.activeSampleSelection.ActiveSamplePairSelectionStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.statistics.recorder.ReportRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedAttributeReductionHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class SamplePairSelectionBasedHeuristicQRService extends ProcedureExecutionService<ActiveSampleSelectionResult<?>[], SamplePairSelectionBasedAttributeReductionHeuristicQRTester>
        implements StaticData, ActiveSamplePairSelectionStrategy, HeuristicReductMiningStrategy, ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory.getLogger(SamplePairSelectionBasedHeuristicQRService.class);
    /**
     * Prefix of every CSV file name this service writes.
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    public SamplePairSelectionBasedHeuristicQRService(DatasetInfo datasetInfo,
                                      ProcedureParameters procedureParameters, boolean logOn) {
        super("Sample Pair Selection based", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    @Override
    public SamplePairSelectionBasedAttributeReductionHeuristicQRTester newProcedureContainer(boolean logOn) {
        // A fresh tester per call, reading the shared parameter object that execute sets up.
        return new SamplePairSelectionBasedAttributeReductionHeuristicQRTester(getProcedureParameters(), logOn);
    }

    /**
     * Builds one CSV row from a finished tester's combined statistics and tag times, together with
     * the dataset info, attribute set and run count.
     */
    public PlainRecord generatePlainRecord(SamplePairSelectionBasedAttributeReductionHeuristicQRTester qrTest, int times, int[] attributes) {
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
    }

    @Override
    public ActiveSampleSelectionResult<?>[] execute(Collection<int[]> attributesList, boolean warmup, int times, boolean randomSeed, boolean output, boolean outputReport) throws Exception {
        return execute(attributesList, warmup, times, output, outputReport);
    }

    private ActiveSampleSelectionResult<?>[] execute(Collection<int[]> attributesList, boolean warmup, int times, boolean output, boolean outputReport) throws Exception {
        this.procedureParameters.set(true, "sigDeviation", 0);
        SamplePairSelectionBasedAttributeReductionHeuristicQRTester procedure = null;
        // One slot per run across all sets: 3 attribute sets with times = 2 give 6 slots, and
        // aveCounter walks them in order.
        PlainRecord[] allRecord = new PlainRecord[times * attributesList.size()];
        ProcedureContainer<?>[] containerReports = new ProcedureContainer[times * attributesList.size()];
        ActiveSampleSelectionResult<?>[] results = new ActiveSampleSelectionResult[times * attributesList.size()];

        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1));

        int aveCounter = 0;
        for (int[] attributes : attributesList) {
            // Root parameter, so it survives the deleteNonRootParameters call before every run.
            this.procedureParameters.set(true, "attributes", attributes);
            if (warmup) {
                warmUp(threadPoolExecutor);
            }
            for (int t = 0; t < times; t++) {
                // Clearing leaves only root values, such as sigDeviation and the current
                // attributes, for the new tester.
                this.procedureParameters.deleteNonRootParameters();
                containerReports[aveCounter] = procedure = newProcedureContainer(false);
                // Progress is counted over all runs: the 6th of 6 slots (aveCounter 5) logs 100.00
                // %.
                log.info(this.getClass().getSimpleName() + " execute {} {}/{} time... {} %",
                        procedure.shortName(), t + 1, times, String.format("%.2f", (aveCounter + 1.0) / allRecord.length * 100));
                results[aveCounter] = (ActiveSampleSelectionResult<?>) procedure.exec();
                allRecord[aveCounter] = generatePlainRecord(procedure, times, attributes);
                PlainRecorder.saveAFileRecords(new File("./result"),
                        OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, allRecord[aveCounter]);
                aveCounter++;
                cleanJVMSpace();
            }
        }
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
            cleanJVMSpace();
        }
        // Average files are written only when output is set, and time reports only if outputReport
        // is also set; per-run rows are written regardless.
        if (output) {
            PlainRecorder.saveAlgorithmFileAverage(new File("./result"),
                    OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);
            if (outputReport) {
                ReportRecorder.saveAverageExecTimeReports(new File("./"), this.datasetInfo.getDatasetName(), this.algorithmShortName, containerReports);
            }
        }
        return results;
    }


    /**
     * One logged, untimed run on the current attribute set with cleared non-root parameters; its
     * result is dropped and a 500 ms pause follows.
     */
    private void warmUp(ThreadPoolExecutor threadPoolExecutor) throws Exception {
        this.procedureParameters.deleteNonRootParameters();
        SamplePairSelectionBasedAttributeReductionHeuristicQRTester procedure = newProcedureContainer(true);
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        procedure.exec();
        cleanJVMSpace();
        TimeUnit.MILLISECONDS.sleep(500);
    }

}
