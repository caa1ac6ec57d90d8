/*
 * Runs the IP-NEC QuickReduct tester on static data a requested number of times and turns the runs
 * into result files and a result pack. `execute` stores the attributes, optionally warms up once,
 * and then for each run builds a fresh tester with `newProcedureContainer`. Each run then clears
 * the non-root parameters, reloads the IP-NEC parameters, executes, adds the per-tag times into a
 * shared map and, if asked, writes a CSV record. After the loop the summed tag times are divided
 * by the run count. The returned pack holds the reduct, significance and nested classes of the
 * last run only. The shared `ProcedureParameters` object carries state between these steps, so
 * parameters must be reloaded after each `deleteNonRootParameters` and before `exec`.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4IPNEC;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalPartitionNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Static;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.statistics.recorder.ReportRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;
import featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased.IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData;
import tester.utils.ProcedureUtils;

/**
 * Major service of QuickReduct algorithm on nested equivalent classes
 * (1)Initialize specific QR tester;
 * (2)Execute tester;
 * (3)Statistics &amp; records of tester;
 *
 * @param <Sig> Sig number type
 */
public class IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig extends Number>
        extends BasicProcedureExecutionService<NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig>> implements
        StaticData,
        HeuristicReductMiningStrategy,
        IncrementalPartitionNestedEquivalentClassBasedStrategy,
        ProcedureExecutionServiceIncludesCoreProcedure,
        ProcedureExecutionServiceIncludesInspectionProcedure {
    private final static Logger log = LoggerFactory.getLogger(IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData.class);
    /**
     * Prefix put before every CSV file name written under ./result.
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";
    /**
     * One loader, reused by the warm-up and by every timed run to refill the parameters that
     * `deleteNonRootParameters` removes.
     */
    private final HeuristicParameterLoader4IPNEC heuristicParameterLoader4IPNEC = new HeuristicParameterLoader4IPNEC();

    /**
     * @param datasetInfo          information of source data set
     * @param procedureParameters  see {@link BasicProcedureExecutionService#BasicProcedureExecutionService(String, DatasetInfo, ProcedureParameters, String...)}
     * @param logOn                log switch of executing tester, considering execution efficency, may not record execution / information log of
     *                             each invoke;
     */
    public IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // The service name and the QuickReduct column titles go to the base class, which supplies
        // the individual and summary titles used when records are saved.
        super("IP-NEC(Static)", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    // ======================================
    // Basic operations & Logic fragments
    // ======================================

    public NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> newProcedureContainer(boolean logOn)
            throws Exception {
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        // The tester reads the current procedure parameters, so callers load parameters before or
        // after this call as `execute` and `warmUp` each do.
        NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> tester =
                new NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<>(getProcedureParameters(), logOn);
        // With no extra setting, the tester keeps its default components unchanged.
        if (getProcedureExtraSetting() != null) {
            for (String procedureKey : tester.getComponentMap().keySet()) {
                // Looks up a replacement class for this component key among the setting items,
                // using the two IP-NEC prefixes for static data.
                Class<?> clazz = CollectionUtils.searchWithPrefix(getProcedureExtraSetting().getSettingItems(), procedureKey, "[IP-NEC] ",
                        "[IP-NEC 4 static data] ");
                // No match, or a plain component class, means there is no container to build, so
                // the default is kept.
                if (clazz == null || (clazz.equals(TimeCountedProcedureComponent.class)) || (clazz.equals(ProcedureComponent.class))) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                ProcedureContainer<?> container =
                        ((Class<? extends ProcedureContainer<?>>) clazz).getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
                // Only the first key in the component's sub-container map is replaced, so which
                // slot changes follows that map's iteration order.
                String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
                tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
                log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
            }
        }
        LoggerUtil.printLine(log, "-", 50);
        return tester;
    }

    public PlainRecord generatePlainRecord(NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> procedureContainer
            , int times, int[] attributes) {
        // Merges the statistics of the tester's components into one map, which becomes part of the
        // record together with the per-tag time detail.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(procedureContainer);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times, getProcedureParameters(), procedureContainer.shortName(), statistics, procedureContainer.getTimeDetailByTags(), procedureContainer);
    }

    /**
     * {@inheritDoc }
     *
     * <ul>
     *  <li>Warm up tester before execution if needed;</li>
     *  <li>Initiate a tester by input Parameters settings;</li>
     *  <li>Execute QuickReduct algorithm 1 or more times, return the reduction of the last execution
     *  and the average time of all executions;</li>
     *  <li>Generate and save statistics information to files if required.</li>
     * </ul>
     *
     * @return execution result pack with the reduct, its significance and the nested equivalent classes.
     */
    public IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> execute(boolean warmUp, int times, int[] attributes, boolean output, boolean outputReport) throws Exception {
        // Overwritten on every run, so after the loop it holds the last run's result.
        ReductionResult4Static<Collection<Integer>, Sig> execResult = null;
        Map<String, Long> timeDetailCombiner = new HashMap<>();
        // Sized to `times`; slots are filled only when `output` is true, and only then is the
        // array read.
        PlainRecord[] allRecord = new PlainRecord[times];
        ProcedureContainer<?>[] containerReports = new ProcedureContainer<?>[times];
        // Set once before the warm-up and the loop, so every run and the warm-up see the same
        // attribute array.
        procedureParameters.set(true, "attributes", attributes);
        // Fetched once and passed to every parameter load, so all runs use the same front-end
        // settings.
        Map<String, Object> basicSettingsMap = getProcedureParameters().get("FrontBasicSettingsMap");
        if (warmUp) {
            // The warm-up runs before the timed loop and its times never reach
            // `timeDetailCombiner`.
            warmUp(attributes, basicSettingsMap);
        }
        NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> procedure = null;
        for (int t = 0; t < times; t++) {
            // A new tester per run, with logging off; each one is also kept in `containerReports`
            // for the optional report.
            containerReports[t] = procedure = newProcedureContainer(false);
            //clean previous
            getProcedureParameters().deleteNonRootParameters();
            // Loading & implants parameters
            heuristicParameterLoader4IPNEC.loadProcedureParameters(new String[]{"[IP-NEC] ", "[IP-NEC 4 static data] "}, getProcedureParameters(), basicSettingsMap);
            // Progress uses t+1 over the array length, which equals `times`: with t=1 and times=4
            // it logs 50.00 %.
            log.info(this.getClass().getSimpleName() + " execute {} {}/{} time... " + "{} %", procedure.shortName(), t + 1, times, String.format("%.2f", (double) (t + 1) / allRecord.length * 100.0));
            execResult = procedure.exec();
            // Adds this run's per-tag times into the running totals.
            combineComponentTagSumTime(timeDetailCombiner, procedure);
            if (output) {
                allRecord[t] = generatePlainRecord(procedure, times, attributes);
                PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", individualTitle, allRecord[t]);
            }
            // Cleared between runs so that memory from one run does not affect the timing of the
            // next.
            cleanJVMSpace();
        }
        //average time detail combiner
        for (Entry<String, Long> timeDetail : timeDetailCombiner.entrySet()) {
            // Integer average with truncation: a tag totalling 1005 over 2 runs becomes 502.
            timeDetail.setValue((long) (timeDetail.getValue() / ((double) times)));
        }
        if (output) {
            PlainRecorder.saveAlgorithmFileAverage(new File("./result"), OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", summaryTitle, allRecord);
            if (outputReport) {
                // The report is written only when both `output` and `outputReport` are true, and
                // it covers the tester of every run.
                ReportRecorder.saveAverageExecTimeReports(new File("./"), datasetInfo.getDatasetName(), algorithmShortName, containerReports);
            }
        }
        // The reduct, significance, nested classes and parameters come from the last run, while
        // the times are the averages over all runs.
        return new IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig>().summary(execResult.getReduct(), execResult.getReductSig(), execResult.getNestedEquClasses(), timeDetailCombiner, datasetInfo.getDatasetName(), procedure.shortName(), procedure.getParameters());
    }

    /**
     * Unlike a timed run, this loads the parameters before building the tester and turns logging
     * on, then pauses 500 ms before the timed loop starts.
     */
    protected void warmUp(int[] attributes, Map<String, Object> basicSettingsMap) throws Exception {
        getProcedureParameters().deleteNonRootParameters();
        heuristicParameterLoader4IPNEC.loadProcedureParameters(new String[]{"[IP-NEC] ", "[IP-NEC 4 static data] "}, getProcedureParameters(), basicSettingsMap);
        NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> procedure = newProcedureContainer(true);
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        procedure.exec();
        cleanJVMSpace();
        TimeUnit.MILLISECONDS.sleep(500);
    }

    // ======================================
    // Service additional
    // ======================================

    protected void combineComponentTagSumTime(Map<String, Long> timeDetails, TimeSum tester) {
        // Sums the times per tag into `timeDetails`; a tag not yet present starts at 0, so an
        // existing 30 plus a new 12 gives 42.
        Map<String, Long> timeMap = tester.getTimeDetailByTags();
        for (Entry<String, Long> entry : timeMap.entrySet()) {
            Long previousT = timeDetails.get(entry.getKey());
            if (previousT == null) previousT = 0L;
            timeDetails.put(entry.getKey(), previousT + entry.getValue());
        }
    }

    /**
     * Clears the non-root parameters, then stores a merger and a fresh instance of the configured
     * calculation class as non-root parameters.
     */
    protected void loadIPNECSpecialParams(Map<String, Object> basicSettingsMap) throws CloneNotSupportedException {
        getProcedureParameters().deleteNonRootParameters();
        @SuppressWarnings("rawtypes")
        NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?> merger = null;
        try {
            // The merger is read first; if it or the calculation instance fails, the error is
            // logged and neither parameter is set.
            merger = heuristicParameterLoader4IPNEC.getNestedEquivalentClassMerger(new String[]{"[IP-NEC] ", "[IP-NEC 4 static data] "}, basicSettingsMap);
            getProcedureParameters().setNonRootParameter("calculation", getProcedureParameters().<Class<?>>get("calculationClass").newInstance());
        } catch (Exception e) {
            log.error("", e);
            return;
        }
        // A null merger leaves the merger parameter unset.
        if (merger != null) {
            getProcedureParameters().setNonRootParameter("ipnecEquivalentClassMerger", merger);
        }
    }
}
