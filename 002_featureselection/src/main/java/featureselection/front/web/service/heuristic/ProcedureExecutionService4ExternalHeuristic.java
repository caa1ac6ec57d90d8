/*
 * Runs a heuristic feature-selection procedure a given number of times on one attribute set,
 * optionally after a warm-up run, and collects each run's reduct and the per-tag times averaged
 * over the runs. Subclasses supply the procedure through newProcedureContainer and its CSV row
 * through generatePlainRecord. execute takes each run through these steps in order: parameter
 * reset, optional seeding, progress binding, the preparation hook, exec, result extraction and
 * time accumulation. When a procedure implements RealtimeProgressUpdating, a ProgressUpdatee on
 * the thread pool turns its progress into an overall fraction. setProgress stores that fraction as
 * a percentage and wakes every object registered through addProgressUpdateObject.
 */
package featureselection.front.web.service.heuristic;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;
import basic.procedure.timer.TimeSum;
import basic.utils.ArrayCollectionUtils;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = true)
public abstract class ProcedureExecutionService4ExternalHeuristic<Container extends ProcedureContainer<?>> extends BasicProcedureExecutionService<Container>
        implements HeuristicReductMiningStrategy {

    private static final Logger log = LoggerFactory.getLogger(ProcedureExecutionService4ExternalHeuristic.class);

    /**
     * Prefix of the CSV file names written under ./result, the same whatever procedure a subclass
     * runs.
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    //---------factories and constructers

    public ProcedureExecutionService4ExternalHeuristic(String algorithmShortName, DatasetInfo datasetInfo, ProcedureParameters procedureParameters, List<RecordFieldInfo> individualTitle) {
        // Uses the individual-record titles as the average-record titles too.
        this(algorithmShortName, datasetInfo, procedureParameters, individualTitle, individualTitle);
    }

    public ProcedureExecutionService4ExternalHeuristic(String algorithmShortName, DatasetInfo datasetInfo, ProcedureParameters procedureParameters, List<RecordFieldInfo> individualTitle, List<RecordFieldInfo> averageTitle) {
        super(algorithmShortName, datasetInfo, procedureParameters, individualTitle, averageTitle);
    }

    /**
     * 构造出一个新的procedure 对象。
     *
     * @param warmUp
     */
    public abstract Container newProcedureContainer(boolean warmUp) throws Exception;

    /**
     * 利用procedure的结果生成一个plainRecord
     *
     * @return
     */
    public abstract PlainRecord generatePlainRecord(Container procedure, int times, int[] attributes);


    /**
     * Default hook that runs before each exec and does nothing; subclasses override it to adjust
     * parameters or extra settings for the given attributes.
     */
    public ProcedureExecutionServicePreparation getPreparation() {
        return (procedureParameters, procedureExtraSetting, attributes) -> {
        };
    }

    //---------functions

    public ExternalExecutionFeedback<Collection<int[]>> execute(boolean warmUp, int[] attributes, int times, boolean randomSeed, boolean output, boolean outputReport) throws Exception {
        // Core size 0, an unbounded maximum and a SynchronousQueue give each submitted
        // ProgressUpdatee its own thread at once, so an updatee blocked in wait never holds up the
        // next one; idle threads end after 60 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
                TimeUnit.SECONDS, new SynchronousQueue<>());
        int executionFinishCount = 0;
        // The warm-up also counts as a progress step: times=3 with warmUp gives 4 steps, with the
        // warm-up at index 0 and the timed runs at 1 to 3.
        int totalExecutionSum = warmUp ? times + 1 : times;
        Collection<int[]> reducts = new ArrayList<>(times);
        int aveCounter = 0;
        // Sum per time tag over all timed runs, turned into a per-run average after the loop.
        Map<String, Long> timeDetailCombiner = new HashMap<>();
        PlainRecord[] allRecord = new PlainRecord[times];
        // Allocated only when both output and outputReport are set, and every access below checks
        // the same condition.
        ProcedureContainer<?>[] containerReports = (output && outputReport) ? new ProcedureContainer[times] : null;
        // Set once, before the warm-up and all runs, so every run works on the same attribute
        // list.
        procedureParameters.set(true, "attributes", attributes);
        // 将原算法执行一遍，进行JVM等内容的预热。
        if (warmUp) {
            warmUp(threadPoolExecutor, attributes, randomSeed, executionFinishCount++, totalExecutionSum);
        }
        for (int t = 0; t < times; t++) {
            Container procedure = newProcedureContainer(false);
            if (output && outputReport) {
                containerReports[aveCounter] = procedure;
            }
            // Clears the non-root parameters left by the previous run, so a seed from run t-1
            // never carries over.
            procedureParameters.deleteNonRootParameters();
            if (randomSeed) {
                // The seed equals the run index, so run t is repeatable across calls; the warm-up
                // uses seed 0, the same as run 0.
                procedureParameters.setNonRootParameter("randomInstance", new Random(t));
            }
            // The percentage counts the run being started: the third of 4 runs logs 75.00 %.
            log.info(this.getClass().getSimpleName() + " execute {} {}/{} time... {} %", procedure.shortName(), t + 1, times, String.format("%.2f", ((aveCounter + 1d) / allRecord.length) * 100));
            // Runs before exec so the updatee is bound to the procedure before the procedure
            // starts reporting.
            readyForProgressUpdating(threadPoolExecutor, procedure, executionFinishCount++, totalExecutionSum);
            getPreparation().execute(getProcedureParameters(), getProcedureExtraSetting(), attributes);
            procedure.exec();
            // Adds null when the procedure set neither result parameter.
            reducts.add(transferTesterResult(procedure));
            // The cast requires every container to implement TimeSum; otherwise a
            // ClassCastException ends the whole execute.
            combineComponentTagSumTime(timeDetailCombiner, (TimeSum) procedure);
            if (output) {
                allRecord[aveCounter] = generatePlainRecord(procedure, times, attributes);
                // Each run's row is appended to the file as soon as the run finishes, not at the
                // end.
                PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, new PlainRecord[]{allRecord[aveCounter]});
            }
            aveCounter++;
            cleanJVMSpace();
        }
        for (Map.Entry<String, Long> timeDetail : timeDetailCombiner.entrySet()) {
            // Integer average that truncates: a sum of 10 over 3 runs gives 3. With times 0 the
            // map stays empty, so no division happens.
            timeDetail.setValue((long) ((1D * timeDetail.getValue()) / times));
        }
        if (threadPoolExecutor != null) {
            // shutdown accepts no new tasks but lets updatees that are still waiting keep their
            // threads.
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
            cleanJVMSpace();
        }
        if (output) {
            // allRecord is fully filled here because output is checked for every run.
            PlainRecorder.saveAlgorithmFileAverage(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);
            if (outputReport) {
                ReportRecorder.saveAverageExecTimeReports(new File("./"), datasetInfo.getDatasetName(), algorithmShortName, containerReports);
            }
        }

        // Pairs the reducts, in run order, with the averaged per-tag times.
        return new ExternalExecutionFeedback<>(reducts, timeDetailCombiner);
    }

    /**
     * 将procedure执行后得到的结果以int[]形式返回
     *
     * @param tester procedure
     * @return procedure执行的结果
     */
    protected int[] transferTesterResult(Container tester) {
        // "redFinally" takes precedence over "red" when both are present, and the chosen
        // collection is converted to an int array.
        Collection<Integer> reduct = (Collection<Integer>) tester.getParameters().get("redFinally");
        if (reduct == null) {
            reduct = (Collection<Integer>) tester.getParameters().get("red");
        }
        if (reduct == null) {
            return null;
        }
        return ArrayCollectionUtils.getIntArrayByCollection(reduct);
    }


    /**
     * 综合所有对象的所运行的每个模块的时间，并且重新累加起来，依然是一个模块一个时间。
     *
     * @param timeDetails
     * @param tester
     */
    protected void combineComponentTagSumTime(Map<String, Long> timeDetails, TimeSum tester) {
        // A tag missing from earlier runs starts at 0, and the final division still uses all runs:
        // a tag reported as 5 in only one of 2 runs averages to 2.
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
     * Runs the procedure once with the warmUp flag true and records neither its reduct nor its
     * times; after cleanup it pauses 500 ms before the timed runs start.
     */
    protected void warmUp(ThreadPoolExecutor threadPoolExecutor, int[] attributes, boolean randomSeed, int executionFinishCount, int totalExecutionSum) throws Exception {
        procedureParameters.deleteNonRootParameters();
        if (randomSeed) {
            procedureParameters.setNonRootParameter("randomInstance", new Random(0));
        }
        Container procedure = newProcedureContainer(true);
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        readyForProgressUpdating(threadPoolExecutor, procedure, executionFinishCount++, totalExecutionSum);
        getPreparation().execute(getProcedureParameters(), getProcedureExtraSetting(), attributes);
        procedure.exec();
        procedure = null;
        cleanJVMSpace();
        TimeUnit.MILLISECONDS.sleep(500);
    }

    /**
     * 该函数是属性选择过程中会直接执行的。如果该对象是一个RealtimeProgressUpdating，则会直接执行这个过程，完成对于本过程的进度绑定
     *
     * @param threadPoolExecutor
     * @param procedure
     * @param executionFinishCount
     * @param totalExecutionSum
     */
    protected void readyForProgressUpdating(ThreadPoolExecutor threadPoolExecutor, Container procedure, int executionFinishCount, int totalExecutionSum) {
        // Procedures that do not implement RealtimeProgressUpdating get no updatee, so progress is
        // not published while they run.
        if (procedure instanceof RealtimeProgressUpdating) {
            threadPoolExecutor.execute(new ProgressUpdatee((RealtimeProgressUpdating) procedure, totalExecutionSum, executionFinishCount));
        }
    }

    //---------For Websocket Push

    protected double progress;
    /**
     * Objects waiting on their own monitor for progress changes; setProgress notifies each of
     * them.
     */
    private Collection<Object> progressUpdateObjects = new LinkedList<>();

    private void setProgress(double progress) {
        // Stored as a percentage: a fraction of 0.375 becomes 37.5.
        this.progress = progress * 100;
        progressUpdateObjects.stream().forEach(obj -> {
            // notify needs the monitor of obj, so a waiter is woken only if it waits on that same
            // object.
            synchronized (obj) {
                if (obj != null) {
                    obj.notify();
                }
            }
        });
    }

    /**
     * 将对象加入progressUpdateObjects
     */
    public void addProgressUpdateObject(Object obj) {
        this.progressUpdateObjects.add(obj);
    }

    /**
     * 将对象从progressUpdateObjects中移除
     */
    public void removeProgressUpdateObject(Object obj) {
        this.progressUpdateObjects.remove(obj);
    }

    /**
     * Submitted to the pool as a Runnable, so run executes on a pool thread and the name given in
     * the constructor does not apply to that thread.
     */
    private class ProgressUpdatee extends Thread {
        private RealtimeProgressUpdating updater;
        private int totalProcedureNumber, currentProcedureNumber;

        public ProgressUpdatee(RealtimeProgressUpdating updater, int totalProcedureNumber, int currentProcedureNumber) {
            super("Procedure-Service-Updatee-thread-" + totalProcedureNumber + "/" + currentProcedureNumber);
            this.updater = updater;
            this.totalProcedureNumber = totalProcedureNumber;
            this.currentProcedureNumber = currentProcedureNumber;
        }

        @Override
        public void run() {
            // Registers itself so the updater can wake it with notify on this object whenever
            // progress changes.
            updater.setProgressUpdatee(this);
            double currentProgress = 0;
            // The loop ends only once the procedure reports progress of at least 1.0, and each
            // wake-up publishes one overall value.
            while (currentProgress < 1.0D) {
                synchronized (this) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        log.error("", e);
                    }
                }
                setProgress(calculateProgress());
                currentProgress = updater.getProgress();
            }
        }

        private double calculateProgress() {
            // Example: with 4 steps, step index 1 at 0.5 gives 0.25*0.5 + 1/4 = 0.375.
            double procedureProgress = updater.getProgress();
            //已完成过程所占的进度，加上当前过程按比例折算的进度。
            return (1.0D / totalProcedureNumber) * procedureProgress + (double) currentProcedureNumber / totalProcedureNumber;
        }
    }
}
