/*
 * Runs a stream-data, incremental-tolerance nested-equivalence-class QuickReduct tester a given
 * number of times and collects its timings and records. execute optionally calls warmUp, then for
 * each run builds a fresh tester through newProcedureContainer, clears and reloads the non-root
 * procedure parameters, executes the tester and adds its per-tag times into one map that is
 * averaged at the end. Both the runs and the warm-up pass true as the stream-data loading flag;
 * that flag, the tester type and the display name are what set this service apart from the
 * object-update one. Records go to CSV files under ./result and, on request, a report goes to the
 * working directory.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4INEC;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalToleranceNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.dynamicData.DynamicData;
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
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2;
import tester.utils.ProcedureUtils;

public class IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate<Sig extends Number>
        extends BasicProcedureExecutionService<NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<Sig>>
        implements DynamicData, HeuristicReductMiningStrategy, IncrementalToleranceNestedEquivalentClassBasedStrategy,
        ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory.getLogger(IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate.class);

    /**
     * Put in front of every CSV file name written here, giving for example "[QuickReduct]All
     * Records.csv".
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    /**
     * One loader instance serves the warm-up and every run, refilling the procedure parameters
     * each time they are cleared.
     */
    private final HeuristicParameterLoader4INEC heuristicParameterLoader4INEC = new HeuristicParameterLoader4INEC();

    public IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // Registers the display name "I-NEC(Stream)(both)" and the QuickReduct statistics titles
        // with the base class.
        super("I-NEC(Stream)(both)", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    /**
     * Builds a tester on the current procedure parameters. Then, for each component key whose
     * extra setting names a class other than TimeCountedProcedureComponent, it swaps that
     * component's sub-container for a new instance of that class made by reflection. Without extra
     * settings the tester is returned as built.
     */
    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<Sig> newProcedureContainer(boolean logOn) throws Exception {
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<Sig> tester =
                new NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<>(this.getProcedureParameters(), logOn);
        /**
         * 对于TimeCountedProcedureComponent 可以替换为 {@link #getProcedureExtraSetting()} 得到用户设定的替换程序
         * 因此，通过TimeSum的方式，可以替代TimeCountedProcedureComponent进行计时
         */
        if (this.getProcedureExtraSetting() != null) {
            Class<?> clazz;
            for (String procedureKey : tester.getComponentMap().keySet()) {
                // The assignment inside the condition fetches the configured class once per key; a
                // null class or TimeCountedProcedureComponent itself keeps the default component.
                // A chosen class must have a public (ProcedureParameters, boolean) constructor, or
                // getConstructor throws NoSuchMethodException.
                if ((clazz = this.getProcedureExtraSetting().get(procedureKey, Class.class)) != null
                        && !clazz.equals(TimeCountedProcedureComponent.class)) {
                    //set the new procedure container replacing the default
                    ProcedureContainer<?> container = ((ProcedureContainer<?>)
                            clazz.getConstructor(ProcedureParameters.class, boolean.class)
                                    .newInstance(this.getProcedureParameters(), logOn));
                    // Only the first key of the component's sub-container map is replaced; a
                    // component with no sub-containers makes next() throw NoSuchElementException.
                    String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
                    tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
                    log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
                }
            }
        }
        LoggerUtil.printLine(log, "-", 50);
        return tester;
    }

    public PlainRecord generatePlainRecord(NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<Sig> procedureContainer,
                                           int times, int[] attributes) {
        // Merges the tester's statistics into one map, which goes with its per-tag times, the run
        // count and the attributes into a single QuickReduct record row.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(procedureContainer);
        return StatisticsUtils.Record.Heuristic.<Sig>loadHeuristicsQuickReductRecord(
                this.getIndividualTitle(), this.getDatasetInfo(), attributes, times,
                this.getProcedureParameters(),
                procedureContainer.shortName(), statistics, procedureContainer.getTimeDetailByTags(), procedureContainer);
    }

    /**
     * Returns only the last run's result, with per-tag times averaged over all runs. With times of
     * 0 no run happens, so the result is null and the time map is empty.
     */
    public ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> execute(
            boolean warmUp, int times, int[] attributes, boolean output, boolean outputReport) throws Exception {
        ReductResult<Sig, ?, ?> execResult = null;
        Map<String, Long> timeDetailCombiner = new HashMap<>();
        PlainRecord[] allRecord = new PlainRecord[times];
        ProcedureContainer<?>[] containerReports = new ProcedureContainer[times];
        this.procedureParameters.set(true, "attributes", attributes);
        // Read once and handed to every parameter reload below, so the warm-up and all runs load
        // from the same settings map.
        Map<String, Object> basicSettingsMap = (Map<String, Object>)
                this.procedureParameters.get("FrontBasicSettingsMap");
        // The warm-up stays outside the timed loop: its times never reach the combiner and its
        // result is dropped.
        if (warmUp) {
            warmUp(attributes, basicSettingsMap);
        }

        NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<Sig> procedure = null;
        for (int t = 0; t < times; t++) {
            //New a procedureContainer may reinitialize parameters
            containerReports[t] = procedure = newProcedureContainer(true);
            //clear non-root parameters and reload them for stream data
            this.procedureParameters.deleteNonRootParameters();
            // Happens after the tester is built, the reverse of warmUp's order, so each exec
            // starts from parameters just reloaded from basicSettingsMap and then from the
            // stream-data loader with flag true.
            this.heuristicParameterLoader4INEC.loadProcedureParameters(null, this.getProcedureParameters(), basicSettingsMap);
            this.heuristicParameterLoader4INEC.loadProcedureParameters4StreamData(this.getProcedureParameters(), true);
            // Progress is t + 1 over allRecord.length, which equals times; for times = 4 the
            // second run logs 2/4 and 50.00 %.
            log.info(getClass().getSimpleName() + " execute {} {}/{} time... {} %",
                    procedure.shortName(), t + 1, times, String.format("%.2f", (t + 1d) / allRecord.length * 100));

            // Each run overwrites execResult, so only the final run's result leaves the loop.
            execResult = procedure.exec();
            combineComponentTagSumTime(timeDetailCombiner, procedure);

            //output to file
            if (output) {
                // Each record is written to ./result as soon as its run ends. When output is false
                // the allRecord entries stay null, and the array is then never read.
                allRecord[t] = generatePlainRecord(procedure, times, attributes);
                PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", this.individualTitle, allRecord[t]);
            }
            cleanJVMSpace();
        }

        //average it
        for (Entry<String, Long> timeDetail : timeDetailCombiner.entrySet()) {
            // Sums are divided as doubles and truncated toward zero; a total of 10 over 3 runs
            // becomes 3.
            timeDetail.setValue(((long) (timeDetail.getValue() / (double) times)));
        }
        // The average file is built from every per-run record. The report also needs output to be
        // true, so outputReport alone writes nothing.
        if (output) {
            PlainRecorder.saveAlgorithmFileAverage(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv",
                    this.summaryTitle, allRecord);
            if (outputReport) {
                ReportRecorder.saveAverageExecTimeReports(new File("./"),
                        this.datasetInfo.getDatasetName(), this.algorithmShortName, containerReports);
            }
        }
        return new ExternalExecutionFeedback<>(execResult, timeDetailCombiner);
    }

    protected void warmUp(int[] attributes, Map<String, Object> basicSettingsMap) throws Exception {

        // Unlike execute, the parameters are cleared and reloaded here before the tester is built.
        this.procedureParameters.deleteNonRootParameters();
        this.heuristicParameterLoader4INEC.loadProcedureParameters(null, this.getProcedureParameters(), basicSettingsMap);
        //将当前中间对象的updateStrategy设定为正确的更新策略组合
        this.heuristicParameterLoader4INEC.loadProcedureParameters4StreamData(this.getProcedureParameters(), true);

        NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<Sig> procedure = newProcedureContainer(true);
        log.info(getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());

        procedure.exec();

        cleanJVMSpace();
        // After clearing memory, waits 500 ms before the timed runs begin.
        TimeUnit.MILLISECONDS.sleep(500);
    }

    /**
     * Adds each tag's time from the tester into timeDetails, counting absent tags as 0; {read: 5}
     * merged with {read: 7, sort: 2} gives {read: 12, sort: 2}.
     */
    protected void combineComponentTagSumTime(Map<String, Long> timeDetails, TimeSum tester) {
        Map<String, Long> timeMap = tester.getTimeDetailByTags();
        for (Entry<String, Long> entry : timeMap.entrySet()) {
            Long previousT = timeDetails.get(entry.getKey());
            if (previousT == null) previousT = 0L;
            timeDetails.put(entry.getKey(), previousT + entry.getValue());
        }
    }
}
