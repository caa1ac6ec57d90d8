/*
 * Runs one optimization-based feature selection procedure a set number of times over all condition
 * attributes, optionally after a warm-up, and returns every reduct found. Before each run the
 * non-root parameters are reset, Random is seeded with the run index and the optimization
 * parameters are cloned. When output is on, results go into an ExecutionInfoStorage and are
 * written as CSV records, a summary and optional reports. For containers that report realtime
 * progress, a one-thread executor runs a ProgressUpdatee. It maps that container's progress onto
 * overall progress across the warm-up and all runs.
 */
package featureselection.front.web.service.optimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;
import basic.procedure.statistics.StatisticsCalculated;
import basic.utils.ArrayUtils;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.statistics.recorder.ReportRecorder;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.frame.ProcedureExecutionService4Websocket;
import featureselection.front.web.service.frame.ProcedureExecutionServicePreparation;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.utils.ProcedureUtils;

public abstract class ProcedureExecutionService4Optimization<Container extends ProcedureContainer<?>> extends ProcedureExecutionService<Collection<int[]>, Container> implements ProcedureExecutionService4Websocket {

    private static final Logger log = LoggerFactory.getLogger(ProcedureExecutionService4Optimization.class);

    /**
     * Number of condition attributes, read once from the dataset info in the constructor.
     */
    protected int attrLength;

    protected String groupID;
    
    public ProcedureExecutionService4Optimization(final String algorithmShortName, final DatasetInfo datasetInfo, final ProcedureParameters procedureParameters, List<RecordFieldInfo> individualTitle, List<RecordFieldInfo> summaryTitle) {
        super(algorithmShortName, datasetInfo, procedureParameters, individualTitle, summaryTitle);
        attrLength = datasetInfo.getConditionAttributeSize();
        // Digits of the current time in milliseconds, reversed, e.g. 1234567 gives "7654321".
        groupID = new StringBuilder(System.currentTimeMillis() + "").reverse().toString();
    }

    /**
     * execute passes the 1-based run number as currentTime and the 0-based run index as
     * randomSeed.
     */
    public abstract PlainRecord[] generatePlainRecord(final Container procedure, final int times, final int currentTime, final int[] attributes, final int randomSeed);

    /**
     * execute passes the full attribute array and the last run's statistics.
     */
    public abstract PlainRecord generatePlainRecord(final int[] attributes, final Map<String, Object> statistics, final String procedureName, final ExecutionInfoStorage<OptimizationReduct> executionInfoStorage);
    
    /**
     * The preparation here does nothing.
     * @return A preparation without any action.
     */
    public ProcedureExecutionServicePreparation getPreparation() {
        // execute calls the preparation before every run with null attributes; subclasses can
        // override this to add setup.
        return (procedureParameters, procedureExtraSetting, attributes) -> {};
    }
    
    /**
     * <p>
     * The procedure execution.
     * 
     * @param outputPrefix The prefix of the output file names.
     * @param warmup Whether to warm up before the executions.
     * @param times How many times the current execution should executes.
     * @param randomSeed Unused; the random seed is the index of the current execution time.
     * @param output If it is true, the execution records and the summary will be saved.
     * @param outputReports If it is true, the reduct report and average execution report will be generated.
     * @return The reducts of all executions.
     * @throws Exception
     */
    public Collection<int[]> execute(final String outputPrefix, final boolean warmup, final int times, final boolean randomSeed, final boolean output, final boolean outputReports) throws Exception {

        // prepare
        OptimizationParameters optParams = (OptimizationParameters) procedureParameters.get("optimizationParamaters");
        OptimizationAlgorithm redAlg = optParams.getOptimizationAlgorithm();

        // The warm-up counts as one execution for progress, e.g. times = 4 with warm-up gives 5
        // slots.
        int executionFinishCount = 0, totalExecutionSum = (warmup ? times + 1 : times);
        Collection<int[]> reducts = new LinkedList<>();
        Container procedure = null;

        int[] attributes = ArrayUtils.initIncrementalValueIntArray(attrLength, 1, 1);
        getProcedureParameters().set(true, "attributes", attributes);

        // The algorithm's runtime type selects the settings prefix; any other algorithm type gets
        // no extra settings loaded here.
        if (IncrementalPartitionNestedEquivalentClassBasedOptimization.class.isAssignableFrom(redAlg.getClass())) {
            new OptimizationParametersLoader4IPNEC().loadOptimizationReductAlgorithm(new String[] { "[IP-NEC] " }, this.getProcedureExtraSetting().getSettingItems(), (IncrementalPartitionNestedEquivalentClassBasedOptimization) redAlg);
        }else if (IncrementalPartitionRoughEquivalentClassBasedOptimization.class.isAssignableFrom(redAlg.getClass())) {
            new OptimizationParametersLoader4IPNEC().loadOptimizationReductAlgorithm(new String[] { "[IP-REC] " }, this.getProcedureExtraSetting().getSettingItems(), (IncrementalPartitionRoughEquivalentClassBasedOptimization) redAlg);
        }

        // warm up
        if (warmup) {
            // The warm-up takes progress slot 0, and the post-increment moves the runs to the
            // slots after it.
            warmUp(attributes, randomSeed, executionFinishCount++, totalExecutionSum, optParams);
        }

        // One slot per run; the run index t is used as the slot.
        final ExecutionInfoStorage<OptimizationReduct> executionInfoStorage = new ExecutionInfoStorage<>(times, 0);
        Map<String, Object> statistics = null;
        // iterate the execution times
        for (int t = 0; t < times; t++) {
            int randomSeedValue = t;

            procedure = newProcedureContainer(false);
            // Non-root parameters are cleared and refilled for each run, with the run index as
            // seed and a fresh clone of the optimization parameters.
            getProcedureParameters().deleteNonRootParameters();
            getProcedureParameters().setNonRootParameter("randomInstance", new Random(randomSeedValue));
            getProcedureParameters().setNonRootParameter("optimizationParamaters", optParams.clone());

            // execute
            log.info("{} execute {} {}/{} time... {} %", getClass().getSimpleName(), procedure.shortName(), t + 1, times, String.format("%.2f", (double) t / times * 100));
            readyForProgressUpdating(procedure, executionFinishCount++, totalExecutionSum);

            getPreparation().execute(getProcedureParameters(), getProcedureExtraSetting(), null);
            // exec must return a map keyed by reduct; only the keys go into the returned
            // collection.
            final Map<IntArrayKey, Collection<OptimizationReduct>> redMap = (Map<IntArrayKey, Collection<OptimizationReduct>>) procedure.exec();
            transferTesterResult(reducts, redMap.keySet());
            // Each run overwrites the statistics, so the summary gets the last run's values.
            statistics = (procedure != null && procedure instanceof StatisticsCalculated ? ProcedureUtils.Statistics.combineProcedureStatics(procedure) : new HashMap<>(0));

            // store the result
            if (output) {
                // Runs are stored only when output is on, so the summary and reports below use
                // only stored runs.
                executionInfoStorage.store(t, randomSeedValue, procedure, redMap, statistics, null);
                PlainRecorder.saveAFileRecords(new File("./result"), outputPrefix + "All Records.csv", getIndividualTitle(), generatePlainRecord(procedure, times, t + 1, attributes, t));
            }
            cleanJVMSpace();
        }

        // summary and output the summary result
        if (output) {
            for (final Map.Entry<String, Long> timeDetail : executionInfoStorage.getComponentTagSumTimeMap().entrySet()) {
                // Summed component times become per-run averages, e.g. 1200 ms over times = 4
                // becomes 300.
                timeDetail.setValue((long) ((double) timeDetail.getValue() / times));
            }
            // procedure is the last run's container, so times must be at least 1 here.
            PlainRecorder.saveAFileRecords(new File("./result"), outputPrefix + "Summary.csv", summaryTitle, new PlainRecord[] { generatePlainRecord(attributes, statistics == null ? new HashMap<>(0) : statistics, procedure.shortName(), executionInfoStorage) });
            if (outputReports) {
                ReportRecorder.saveAverageExecTimeReports(new File("./"), getDatasetInfo().getDatasetName(), getAlgorithmShortName(), executionInfoStorage.getContainerReports());
                // The reduct keys of all stored runs are flattened into one list for the reduct
                // summary.
                ReportRecorder.saveReductsSummary4SpecificAlgorithm(getAlgorithmShortName(), getDatasetInfo(), (Collection) executionInfoStorage.getRedCollector().values().stream().flatMap(map -> map.keySet().stream()).collect(Collectors.toList()));
            }

            ReportRecorder.saveReducts4SpecificAlgorithm(redAlg.shortName(), getDatasetInfo(), (Collection) executionInfoStorage.getRedCollector().values().stream().flatMap(map -> map.keySet().stream()).collect(Collectors.toList()));
        }
        return reducts;
    }

    /**
     * Adds each reduct's attribute array to the collection; null or empty input adds nothing, and
     * equal reducts from different runs are all kept.
     */
    protected void transferTesterResult(final Collection<int[]> reducts, final Collection<IntArrayKey> reds) {
        if (reds == null || reds.isEmpty()) {
            return;
        }
        for (final IntArrayKey opt : reds) {
            reducts.add(opt.key());
        }
    }

    protected void readyForProgressUpdating(final Container procedure, final int executionFinishCount, final int totalExecutionSum) {
        // Only containers that report realtime progress get a single-thread executor; the
        // SynchronousQueue hands the updater straight to that thread.
        ThreadPoolExecutor t = procedure instanceof RealtimeProgressUpdating ? new ThreadPoolExecutor(1, 1, 1 * 60L, TimeUnit.SECONDS, new SynchronousQueue<>()) : null;
        if (t != null) {
            t.execute(new ProgressUpdatee((RealtimeProgressUpdating) procedure, totalExecutionSum, executionFinishCount));
            // shutdown lets the submitted updater finish without waiting for it, so exec runs
            // while progress is tracked in the background.
            t.shutdown();
        }
    }

    /**
     * Execute the same algorithm procedure execution and warm them up. The difference is that this warm up will not influence the final execution output result.
     * 
     * @param attributes The attributes used in the experiment.
     * @param executionFinishCount How many executions have been done. Used for real-time progress update.
     * @param totalExecutionSum The total number of all executions. Used for real-time progress update.
     * @param optParams The optimization algorithm parameters.
     * @throws Exception
     */
    protected void warmUp(final int[] attributes, final boolean randomSeed, final int executionFinishCount, final int totalExecutionSum, final OptimizationParameters optParams) throws Exception {
        // The warm-up always uses seed 0 and a fresh parameter clone, and asks for a container
        // created with warmUp set to true.
        procedureParameters.deleteNonRootParameters();
        procedureParameters.setNonRootParameter("randomInstance", new Random(0));
        procedureParameters.setNonRootParameter("optimizationParamaters", optParams.clone());
        Container procedure = newProcedureContainer(true);
        log.info(getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        readyForProgressUpdating(procedure, executionFinishCount, totalExecutionSum);
        procedure.exec();
        cleanJVMSpace();
    }

    /**
     * To update the real-time progress.
     *
     */
    private class ProgressUpdatee implements Runnable {
        /**
         * Progress source, total execution slots and this execution's slot; they are used to scale
         * one container's progress into overall progress.
         */
        private RealtimeProgressUpdating updater;
        private int totalProcedureNumber, currentProcedureNumber;

        @Override
        public void run() {
            // Registers itself with the container, then waits on its own monitor; the container
            // must notify this object for each progress change, or the loop never advances.
            updater.setProgressUpdatee(this);
            double currentProgress = 0;
            while (currentProgress < 1) {
                synchronized (this) {
                    try {
                        wait();
                    } catch (final InterruptedException e) {
                        log.error("", e);
                    }
                }
                ProcedureExecutionService4Optimization.this.setProgress(calculateProgress());
                // Stops once the container's own progress reaches 1.
                currentProgress = updater.getProgress();
            }
        }

        private double calculateProgress() {
            double procedureProgress = updater.getProgress();
            // Each slot covers 1/total of overall progress, e.g. total 5, slot 2 and container
            // progress 0.5 give 0.2 * 0.5 + 0.4 = 0.5.
            return (1 / (double) totalProcedureNumber) * procedureProgress + (double) currentProcedureNumber / totalProcedureNumber;
        }

        public ProgressUpdatee(final RealtimeProgressUpdating updater, final int totalProcedureNumber, final int currentProcedureNumber) {
            this.updater = updater;
            this.totalProcedureNumber = totalProcedureNumber;
            this.currentProcedureNumber = currentProcedureNumber;
        }
    }

}
