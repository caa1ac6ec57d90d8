/*
 * Runs a heuristic reduct-mining procedure a chosen number of times on the same attributes and
 * previous reduct, with an optional untimed warm-up run first. It returns the last reduct together
 * with per-tag times summed over the measured runs. Subclasses supply a fresh container for each
 * run and a statistics record for a finished one. execute drives these hooks and, when asked,
 * writes per-run and averaged CSV records under ./result. Containers that report realtime progress
 * get a helper task on a thread pool that turns their local progress into an overall percentage
 * and notifies the registered progress objects.
 */
package featureselection.front.web.service.heuristic;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;
import basic.procedure.timer.TimeSum;

import featureSelection.repository.frame.support.dataFormat.dynamicData.IncrementalStreamingData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.statistics.recorder.ReportRecorder;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.frame.ProcedureExecutionServicePreparation;
import featureselection.model.web.service.ExternalExecutionFeedback;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the overall progress and the objects to notify about it. Both take part in equals and
 * hashCode, so an instance's hash changes while it runs.
 */
public abstract class ProcedureExecutionService4IncrementalHeuristic<Container extends ProcedureContainer<?>> extends BasicProcedureExecutionService<Container> implements HeuristicReductMiningStrategy, IncrementalStreamingData {

    private final static Logger log = LoggerFactory.getLogger(ProcedureExecutionService4IncrementalHeuristic.class);
    public final static String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";
    /**
     * Overall progress of the current execute call as a percentage from 0 to 100, written by the
     * progress helper tasks through setProgress.
     */
    protected double progress;
    /**
     * Objects woken after each progress change, so a thread waiting on one of them can read
     * getProgress() when it wakes.
     */
    private Collection<Object> progressUpdateObjects = new LinkedList<>();

    /**
     * construction
     */
    public ProcedureExecutionService4IncrementalHeuristic(String algorithmShortName, DatasetInfo datasetInfo, ProcedureParameters procedureParameters, List<RecordFieldInfo> individualTitle) {
        // Uses the per-run titles as the average titles too.
        this(algorithmShortName, datasetInfo, procedureParameters, individualTitle, individualTitle);
    }

    /**
     * construction
     */
    public ProcedureExecutionService4IncrementalHeuristic(String algorithmShortName, DatasetInfo datasetInfo, ProcedureParameters procedureParameters, List<RecordFieldInfo> individualTitle, List<RecordFieldInfo> averageTitle) {
        super(algorithmShortName, datasetInfo, procedureParameters, individualTitle, averageTitle);
    }

    /**
     * Called once per run, including the warm-up; logOn is true only for the warm-up container.
     */
    public abstract Container newProcedureContainer(boolean logOn) throws Exception;

    /**
     * Builds the record for one finished run; execute calls it only when output is requested.
     */
    public abstract PlainRecord generatePlainRecord(Container procedure, int times, final int[] attributes);

    /**
     * The default preparation does nothing. It runs after the parameters are set and before each
     * exec, so a subclass can override it to adjust parameters per run.
     */
    public ProcedureExecutionServicePreparation getPreparation() {
        return (procedureParameters, procedureExtraSetting, attributes) -> {};
    }

    public ExternalExecutionFeedback<Collection<Integer>> execute(final int[] attributes, final Collection<Integer> previousReduct, boolean warmUp, final int times, boolean randomSeed, boolean output, boolean outputReport) throws Exception {

        // Core size 0, no upper bound and a SynchronousQueue mean each progress task is handed
        // straight to an idle or new thread instead of queuing. It can therefore block for a whole
        // run without holding up later ones. Idle threads end after 60 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
        int executionFinishCount = 0;
        // Counts progress slots. With warm-up and times 3 there are 4: slot 0 is the warm-up and
        // slots 1 to 3 are the measured runs.
        int totalExecutionSum = warmUp ? times + 1 : times;

        // Stays null when times is 0; otherwise it holds only the last run's reduct.
        Collection<Integer> reduct = null;
        PlainRecord[] allRecord = new PlainRecord[times];
        Map<String, Long> timeDetailCombiner = new HashMap<>();
        ProcedureContainer<?>[] containerReports = new ProcedureContainer[times];
        procedureParameters.set(true, "attributes", attributes);
        procedureParameters.set(true, "previousReduct", previousReduct);
        Container procedure;

        if (warmUp) {
            // The post-increment passes slot 0 to the warm-up and moves the counter on, so the
            // measured runs start at slot 1.
            warmUp(threadPoolExecutor, attributes, randomSeed, executionFinishCount++, totalExecutionSum);
        }

        // start execution times
        for (int t = 0; t < times; t++) {

            // Each container is also kept in containerReports, so the time report can cover every
            // measured run after the loop.
            containerReports[t] = procedure = newProcedureContainer(false);
            // Removes the non-root parameters left by the previous run, such as randomInstance,
            // before this run sets its own.
            procedureParameters.deleteNonRootParameters();
            // Seeding with the run index makes each run's random sequence repeatable. Run 0 gets
            // the same seed 0 as the warm-up.
            if (randomSeed) procedureParameters.setNonRootParameter("randomInstance", new Random(t));

            log.info(this.getClass().getSimpleName() + " execute {} {}/{} time... {} %", procedure.shortName(), t + 1, times, String.format("%.2f", ((t + 1.0) / times * 100.0)));

            // ready
            readyForProgressUpdating(threadPoolExecutor, procedure, executionFinishCount++, totalExecutionSum);
            getPreparation().execute(procedureParameters, procedureExtraSetting, attributes);

            // exec
            reduct = (Collection<Integer>) procedure.exec();
            // The container is cast to TimeSum, so a container that does not implement it fails
            // here with ClassCastException. Only measured runs are summed; warm-up times are
            // dropped.
            combineComponentTagSumTime(timeDetailCombiner, (TimeSum) procedure);

            // record & report
            if (output) {
                // The row is kept in allRecord for the average file written after the loop, and it
                // is also saved at once to the All Records file.
                allRecord[t] = generatePlainRecord(procedure, times, attributes);
                PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, allRecord[t]);
            }

            // clean
            cleanJVMSpace();

        }

        if (threadPoolExecutor != null) {
            // shutdown accepts no new tasks but lets a progress task that is still waiting carry
            // on; the pool is not awaited.
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
            cleanJVMSpace();
        }

        if (output) {
            // Averages over allRecord, which is filled only when output is true, hence the same
            // flag guards this block.
            PlainRecorder.saveAlgorithmFileAverage(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);
            if (outputReport) ReportRecorder.saveAverageExecTimeReports(new File("./"), datasetInfo.getDatasetName(), algorithmShortName, containerReports);
        }

        // Returns the last run's reduct with the times summed per tag over all measured runs.
        return new ExternalExecutionFeedback<>(reduct, timeDetailCombiner);
    }


    /**
     * Adds each tag's time into the running totals, treating a missing tag as 0. For example,
     * {a=5} followed by {a=3, b=2} gives {a=8, b=2}.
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
     * Runs one unrecorded execution of the procedure before the measured ones.
     */
    protected void warmUp(ThreadPoolExecutor threadPoolExecutor, final int[] attributes, boolean randomSeed, int executionFinishCount, int totalExecutionSum) throws Exception {

        // Uses the same parameter reset and seed as measured run 0, so the warm-up takes the same
        // path as the first timed run.
        procedureParameters.deleteNonRootParameters();
        if (randomSeed) procedureParameters.setNonRootParameter("randomInstance", new Random(0));
        Container procedure = newProcedureContainer(true);

        // print basic info
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());

        readyForProgressUpdating(threadPoolExecutor, procedure, executionFinishCount, totalExecutionSum);
        getPreparation().execute(procedureParameters, procedureExtraSetting, attributes);

        // The result is discarded and its times are never combined, so this run does not count
        // toward the returned figures.
        procedure.exec();

        // clean
        cleanJVMSpace();

        TimeUnit.MILLISECONDS.sleep(500);

    }

    /**
     * Only containers that implement RealtimeProgressUpdating get a helper task. Others run
     * without updates, and getProgress keeps its last value.
     */
    protected void readyForProgressUpdating(ThreadPoolExecutor threadPoolExecutor, Container procedure, int executionFinishCount, int totalExecutionSum) {

        if (procedure instanceof RealtimeProgressUpdating) {
            threadPoolExecutor.execute(new ProgressUpdatee(((RealtimeProgressUpdating) procedure), totalExecutionSum, executionFinishCount));
        }

    }

    /**
     * Maps one container's progress, from 0 to 1, into that container's slot of the whole execute
     * call.
     */
    private class ProgressUpdatee extends Thread {
        private RealtimeProgressUpdating updater;
        private int totalProcedureNumber;
        private int currentProcedureNumber;

        public ProgressUpdatee(RealtimeProgressUpdating updater, int totalProcedureNumber, int currentProcedureNumber) {
            super("Procedure-Service-Updatee-thread-" + totalProcedureNumber + "/" + currentProcedureNumber);
            this.updater = updater;
            this.totalProcedureNumber = totalProcedureNumber;
            this.currentProcedureNumber = currentProcedureNumber;
        }

        @Override
        public void run() {
            // Hands itself to the updater; this task waits on its own monitor below.
            updater.setProgressUpdatee(this);
            double currentProgress = 0D;
            // Loops until the container reports progress of at least 1. Each pass waits on this
            // task's monitor unless the run is already complete, then republishes the overall
            // progress.
            while (currentProgress < 1) {
                synchronized (this) {
                    try {
                        // The check is made under the lock, so the wait is skipped when progress
                        // has already reached 1.
                        if (updater.getProgress() < 1) wait();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop goes on and recomputes the
                        // progress.
                        log.error("", e);
                    }
                }
                setProgress(calculateProgress());
                currentProgress = updater.getProgress();
            }
        }

        private double calculateProgress() {
            double procedureProgress = updater.getProgress();
            // For example, with 4 slots, slot 2 and container progress 0.5, this gives 0.5/4 + 2/4
            // = 0.625, which setProgress stores as 62.5.
            return 1D / totalProcedureNumber * procedureProgress + (double) currentProcedureNumber / totalProcedureNumber;
        }
    }

    /**
     * Stores the progress as a percentage and wakes one waiter on each registered object. notify
     * needs the object's monitor, hence the synchronized block.
     */
    private void setProgress(double progress) {
        this.progress = progress * 100;
        progressUpdateObjects.stream().forEach(obj-> {
            synchronized (obj) {
                if (obj != null) {
                    obj.notify();
                }
            }
        });
    }

    /**
     * Register before execute starts so the waiter hears about every update.
     */
    public void addProgressUpdateObject(Object obj) {
        progressUpdateObjects.add(obj);
    }

    public void removeProgressUpdateObject(Object obj) {
        progressUpdateObjects.remove(obj);
    }

    public double getProgress() {
        return progress;
    }

    public Collection<Object> getProgressUpdateObjects() {
        return progressUpdateObjects;
    }

    /**
     * Replaces the whole collection, so later progress changes notify only the objects in the new
     * one.
     */
    public void setProgressUpdateObjects(final Collection<Object> progressUpdateObjects) {
        this.progressUpdateObjects = progressUpdateObjects;
    }

    @Override
    public String toString() {
        return "ProcedureExecutionService4IncrementalHeuristic(progress=" + this.getProgress() + ", progressUpdateObjects=" + this.getProgressUpdateObjects() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProcedureExecutionService4IncrementalHeuristic)) return false;
        final ProcedureExecutionService4IncrementalHeuristic<?> other = (ProcedureExecutionService4IncrementalHeuristic<?>) o;
        // Equality requires the other side to accept this object through canEqual, super.equals to
        // hold, the same progress and equal notification collections.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        if (Double.compare(this.getProgress(), other.getProgress()) != 0) return false;
        final Object this$progressUpdateObjects = this.getProgressUpdateObjects();
        final Object other$progressUpdateObjects = other.getProgressUpdateObjects();
        if (this$progressUpdateObjects == null ? other$progressUpdateObjects != null : !this$progressUpdateObjects.equals(other$progressUpdateObjects)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Lets a subclass narrow equality so that equals stays symmetric.
        return other instanceof ProcedureExecutionService4IncrementalHeuristic;
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with progress bits folded from 64 to 32, then the
        // collection's hash, using 43 for a null collection.
        final int PRIME = 59;
        int result = super.hashCode();
        final long $progress = Double.doubleToLongBits(this.getProgress());
        result = result * PRIME + (int) ($progress >>> 32 ^ $progress);
        final Object $progressUpdateObjects = this.getProgressUpdateObjects();
        result = result * PRIME + ($progressUpdateObjects == null ? 43 : $progressUpdateObjects.hashCode());
        return result;
    }
}
