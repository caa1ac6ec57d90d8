/*
 * Runs the active sample selection QuickReduct tester many times on incremental streaming data,
 * with each run starting from a stored earlier selection result and universe. execute reads those
 * two inputs from the shared procedure parameters. For each requested attribute set it may do one
 * warm-up run, then does a set number of timed runs. Before every run the non-root parameters are
 * wiped and refilled with a fresh clone of the earlier result, its reduct and a copy of the
 * earlier universe, so no run sees another run's state. Each run's result, CSV record and tester
 * go into flat arrays, and averages and reports are written at the end on request.
 */
package featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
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
import featureSelection.statistics.recorder.ReportRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;
import featureselection.model.web.service.heuristic.executionResult.activeSamplePairSelection.ActiveSampleSelectionStreamingExecutionResultPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.heuristic.quickReduct.activeSampleSelection.ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class ActiveSampleSelectionHeuristicQRService<Sig extends Number> extends ProcedureExecutionService<ASSResult4Incremental[], ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester>
        implements IncrementalStreamingData, ActiveSamplePairSelectionStrategy, HeuristicReductMiningStrategy, ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory.getLogger(ActiveSampleSelectionHeuristicQRService.class);
    /**
     * Prefix of every CSV file name this service writes under ./result.
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    public ActiveSampleSelectionHeuristicQRService(DatasetInfo datasetInfo,
                                      ProcedureParameters procedureParameters, boolean logOn) {
        super("Active Sample Selection", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    @Override
    public ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester newProcedureContainer(boolean logOn) {
        // Builds a new tester on the shared parameter object, so the per-run values must already
        // be set when this is called, as execute and warmUp do.
        return new ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester(getProcedureParameters(), logOn);
    }

    /**
     * Turns one finished run into a CSV row from the tester's combined statistics and per-tag
     * times, plus the dataset info, attribute set and run count; call it after exec so the tester
     * holds that run's figures.
     */
    public PlainRecord generatePlainRecord(ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester qrTest, int times, int[] attributes) {
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
    }

    @Override
    public ASSResult4Incremental[] execute(Collection<int[]> attributesList, boolean warmup, int times, boolean randomSeed, boolean output, boolean outputReport) throws Exception{
        // Both inputs are read once and must be non-null, because every run calls clone on the
        // result and copies the universe.
        Collection<UniverseInstance> previousUniverse = (Collection<UniverseInstance>) getProcedureParameters().get("previousCollectionItem");
        ActiveSampleSelectionResult<?> previousResult = (ActiveSampleSelectionResult<?>) getProcedureParameters().get("samplePairSelectionResult");
        ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester procedure = null;
        ActiveSampleSelectionStreamingExecutionResultPack reducts = new ActiveSampleSelectionStreamingExecutionResultPack();
        // All three arrays are flat, with one slot per run across all attribute sets: 2 attribute
        // sets with times = 3 give 6 slots, and the second set's first run lands at index 3.
        PlainRecord[] allRecord = new PlainRecord[times * attributesList.size()];
        ProcedureContainer<?>[] containerReports = new ProcedureContainer[times * attributesList.size()];
        ASSResult4Incremental[] testerResut = new ASSResult4Incremental[times * attributesList.size()];

        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1));

        int aveCounter = 0;
        for (int[] attributes : attributesList) {
            // Stored as a root parameter, so it survives the per-run deleteNonRootParameters calls
            // and applies to the warm-up and every timed run of this set.
            getProcedureParameters().set(true, "attributes", attributes);
            if(warmup) {
                warmUp(threadPoolExecutor, previousUniverse, attributes, previousResult);
            }
            for(int t = 0; t < times; t++) {
                // Clears the previous run's per-run values before new ones are set, so a tester
                // never picks up a leftover result or universe.
                this.procedureParameters.deleteNonRootParameters();
                // Each run gets its own clone of the earlier result and its own list copy of the
                // earlier universe, which keeps every run's starting point the same.
                ActiveSampleSelectionResult<?> clone = previousResult.clone();
                this.procedureParameters.setNonRootParameter("samplePairSelectionResult", clone);
                this.procedureParameters.setNonRootParameter("previousReduct", clone.getReduct());
                this.procedureParameters.setNonRootParameter("previousCollectionItem", new ArrayList<>(previousUniverse));

                containerReports[aveCounter] = procedure = newProcedureContainer(false);
                // Progress is counted over all runs: at aveCounter 2 of 6 slots it logs (2 + 1) /
                // 6 * 100 = 50.00 %.
                log.info("{} execute {} {}/{} time... {} %", this.getClass().getSimpleName(), procedure.shortName(), t + 1, times, String.format("%.2f", (aveCounter + 1.0) / allRecord.length * 100));
                testerResut[aveCounter] = (ASSResult4Incremental) procedure.exec();
                Collection<UniverseInstance> updatedUniverse = testerResut[aveCounter].getUpdatedUniverse();
                // The same returned object is cast to ActiveSampleSelectionResult here, so the
                // tester must return an object of both result types.
                reducts.save(updatedUniverse, (ActiveSampleSelectionResult<?>) testerResut[aveCounter]);
                log.info(LoggerUtil.spaceFormat(1, "Updated universe instance size: {}"), updatedUniverse.size());
                allRecord[aveCounter] = generatePlainRecord(procedure, times, attributes);
                // Writes this run's row to the per-run CSV right away, while the average file is
                // only written after all runs.
                PlainRecorder.saveAFileRecords(new File("./result"),
                        OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, allRecord[aveCounter]);
                aveCounter++;
                cleanJVMSpace();
            }
        }
        // Averages are written only when output is set, and time reports also need outputReport;
        // the per-run CSV above is written either way.
        if (output) {
            PlainRecorder.saveAlgorithmFileAverage(new File("./result"),
                    OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);
            if (outputReport) {
                ReportRecorder.saveAverageExecTimeReports(new File("./"), this.datasetInfo.getDatasetName(), this.algorithmShortName, containerReports);
            }
        }
        return testerResut;
    }


    /**
     * Does one untimed run with logging on, from the same kind of fresh inputs as a timed run. It
     * discards the result, then pauses 500 ms before the timed runs start.
     */
    private void warmUp(ThreadPoolExecutor threadPoolExecutor, Collection<UniverseInstance> previousUniverse, int[] attributes, ActiveSampleSelectionResult<?> previousResult) throws Exception {
        this.procedureParameters.deleteNonRootParameters();
        ActiveSampleSelectionResult<?> clone = previousResult.clone();
        this.procedureParameters.setNonRootParameter("samplePairSelectionResult", clone);
        this.procedureParameters.setNonRootParameter("previousReduct", clone.getReduct());
        this.procedureParameters.setNonRootParameter("previousCollectionItem", new ArrayList<>(previousUniverse));

        ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester procedure = newProcedureContainer(true);
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        procedure.exec();
        cleanJVMSpace();
        TimeUnit.MILLISECONDS.sleep(500);
    }

}
