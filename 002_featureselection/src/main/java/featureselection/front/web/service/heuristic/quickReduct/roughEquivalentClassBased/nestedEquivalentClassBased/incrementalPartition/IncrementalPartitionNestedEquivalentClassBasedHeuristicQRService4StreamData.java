/*
 * Runs the IP-NEC QuickReduct tester on incremental streaming data, starting from the equivalent
 * classes, reduct and significance of an earlier result. `execute` builds the full
 * condition-attribute array and the attributes outside the previous reduct, stores both, and
 * optionally warms up. Each run then creates a tester and calls `loadIPNECSpecialParams`, which
 * rebuilds nested classes from clones of the previous classes and stores the previous state. The
 * run then loads the stream-data parameters, executes, adds the per-tag times and writes a CSV
 * record. Finally the times are averaged, an average record is saved, and a pack with the last
 * run's reduct, significance and nested classes is returned.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;
import basic.utils.ArrayUtils;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4IPNEC;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalPartitionNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.dynamicData.IncrementalStreamingData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.params.DefaultNestedEquivalentClassesMergerParams;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.result.ReductionResult;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;
import featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased.IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData;
import tester.utils.ProcedureUtils;

public class IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Sig extends Number>
        extends BasicProcedureExecutionService<NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData<Sig, DefaultNestedEquivalentClassesMergerParams<Sig>>> implements IncrementalStreamingData,
        HeuristicReductMiningStrategy,
        IncrementalPartitionNestedEquivalentClassBasedStrategy,
        ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory
            .getLogger(IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData.class);
    /**
     * Prefix put before every CSV file name written under ./result.
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";
    /**
     * One loader, shared by the warm-up and every timed run to refill the parameters cleared
     * before each load.
     */
    private final HeuristicParameterLoader4IPNEC heuristicParameterLoader4IPNEC
            = new HeuristicParameterLoader4IPNEC();

    /**
     * @param datasetInfo         information of source data set
     * @param procedureParameters see {@link BasicProcedureExecutionService#BasicProcedureExecutionService(String, DatasetInfo, ProcedureParameters, String...)}
     * @param logOn               log switch of executing tester, considering execution efficency, may not record execution / information log of
     *                            each invoke;
     */
    public IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData(DatasetInfo datasetInfo,
                                                                                       ProcedureParameters procedureParameters, boolean logOn) {
        // The service name and the QuickReduct column titles go to the base class, which supplies
        // the titles used when records are saved.
        super("IP-NEC(Stream)", datasetInfo, procedureParameters,
                StatisticsUtils.Title.QuickReduct.titles());
    }

    public NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData<Sig, DefaultNestedEquivalentClassesMergerParams<Sig>> newProcedureContainer(boolean logOn)
            throws Exception {
        // The tester is built directly from the current procedure parameters, with no component
        // substitution.
        return new NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData<>(
                getProcedureParameters(), logOn);
    }

    public PlainRecord generatePlainRecord(NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData<Sig, DefaultNestedEquivalentClassesMergerParams<Sig>> procedureContainer,
                                           int times, int[] attributes) {
        // Merges the statistics of the tester's components into the record, together with its
        // per-tag time detail.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(procedureContainer);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                attributes, times, getProcedureParameters(), procedureContainer.shortName(), statistics,
                procedureContainer.getTimeDetailByTags(), procedureContainer);
    }

    public IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig> execute(
            Collection<EquivalentClass> previousEquClasses, Collection<Integer> previousReduct,
            Sig previousSig, boolean warmUp, int times,
            boolean output, boolean outputReport) throws Exception {
        // The significance deviation is fixed at 0 for every run.
        procedureParameters.set(true, "sigDeviation", 0);
        // Covers every condition attribute, with the array length taken from the dataset's
        // condition-attribute count.
        int[] allAttributes = ArrayUtils.initIncrementalValueIntArray(getDatasetInfo().getConditionAttributeSize(), 1, 1);
        Map<String, Object> basicSettingsMap = getProcedureParameters().get("FrontBasicSettingsMap");
        Map<String, Long> timeDetailCombiner = new HashMap<>();
        NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData<Sig, DefaultNestedEquivalentClassesMergerParams<Sig>>
                procedure = null;
        // Overwritten on every run, so after the loop it holds the last run's result.
        ReductionResult<Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>>, Collection<Integer>, Sig> testerResut = null;
        // Only the attributes outside the previous reduct; these are what the records report as
        // the attributes.
        int[] attributesLeft = getAttributesLeft(allAttributes, previousReduct);
        procedureParameters.set(true, "attributes", allAttributes);
        procedureParameters.set(true, "attributes left", attributesLeft);
        // The warm-up runs before the timed loop and its times are not added to
        // `timeDetailCombiner`.
        if (warmUp) {
            warmUp(basicSettingsMap, previousEquClasses, previousSig, previousReduct);
        }
        for (int t = 0; t < times; t++) {
            // A new tester per run, with logging off.
            procedure = newProcedureContainer(false);
            // loading & implants parameters
            getProcedureParameters().deleteNonRootParameters();
            // Must run before the loader: it clears the non-root parameters itself and then stores
            // the merger, calculation and previous state that the run reads.
            loadIPNECSpecialParams(previousEquClasses, previousReduct, previousSig, basicSettingsMap);
            heuristicParameterLoader4IPNEC.loadProcedureParameters(new String[]{"[IP-NEC] ", "[IP-NEC 4 stream data] "}, getProcedureParameters(), basicSettingsMap);
            log.info("{} execute {} ... ", this.getClass().getSimpleName(), procedure.shortName());
            // Progress uses t rather than t+1, so the first run logs 0.00 % and, with times=4, the
            // last run logs 75.00 %.
            log.info(LoggerUtil.spaceFormat(1, "Time : {}/{} ... {} %"), t + 1, times, String.format("%.2f", (double) t / times * 100.0));
            testerResut = procedure.exec();
            // Adds this run's per-tag times into the running totals.
            combineComponentTagSumTime(timeDetailCombiner, procedure);
            // A record of this run is saved, labelled with the remaining attributes and the total
            // run count.
            PlainRecorder.saveAFileRecords(new File("./result"),
                    OUT_FILE_PREFIX_QUICK_REDUCT + "All Records.csv", this.getIndividualTitle(),
                    generatePlainRecord(procedure, times, attributesLeft));

            // Cleared between runs so that memory from one run does not affect the timing of the
            // next.
            cleanJVMSpace();
        }
        //average time detail combiner
        for (Entry<String, Long> timeDetail : timeDetailCombiner.entrySet()) {
            // Integer average with truncation: a tag totalling 7 over 2 runs becomes 3.
            timeDetail.setValue((long) (timeDetail.getValue() / ((double) times)));
        }
        // The average record uses the last tester's component statistics, together with the
        // averaged times from all runs.
        PlainRecorder.saveAFileRecords(new File("./result"),
                OUT_FILE_PREFIX_QUICK_REDUCT + "Average Records(Comprehensive).csv", this.summaryTitle,
                StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                        attributesLeft, times, getProcedureParameters(), procedure.shortName(),
                        ProcedureUtils.Statistics.combineProcedureStatics(procedure),
                        timeDetailCombiner, procedure));
        // The significance is set on the pack, and the nested classes are the values of the last
        // run's wrapped-instance map.
        return (IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig>)
                new IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig>()
                .setSig(testerResut.getReductSig())
                .summary(testerResut.getReduct(), testerResut.getReductSig(), testerResut.getWrappedInstances().values(),
                        timeDetailCombiner, datasetInfo.getDatasetName(), procedure.shortName(), procedure.getParameters());
    }

    /**
     * Loads the parameters before building the tester, turns logging on, and runs once outside the
     * timing.
     */
    protected void warmUp(Map<String, Object> basicSettingsMap, Collection<EquivalentClass> equClasses,
                          Sig previousSig, Collection<Integer> previousReduct)
            throws Exception {
        getProcedureParameters().deleteNonRootParameters();
        loadIPNECSpecialParams(equClasses, previousReduct, previousSig, basicSettingsMap);
        heuristicParameterLoader4IPNEC.loadProcedureParameters(new String[]{"[IP-NEC] ", "[IP-NEC 4 stream data] "}, getProcedureParameters(), basicSettingsMap);
        NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData<Sig, DefaultNestedEquivalentClassesMergerParams<Sig>> procedure = newProcedureContainer(
                true);
        log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        procedure.exec();
        cleanJVMSpace();
    }

    protected void combineComponentTagSumTime(Map<String, Long> timeDetails, TimeSum tester) {
        // Sums the times per tag into `timeDetails`; a tag not yet present starts at 0, so 30 plus
        // 12 gives 42.
        Map<String, Long> timeMap = tester.getTimeDetailByTags();
        for (Entry<String, Long> entry : timeMap.entrySet()) {
            Long previousT = timeDetails.get(entry.getKey());
            if (previousT == null) previousT = 0L;
            timeDetails.put(entry.getKey(), previousT + entry.getValue());
        }
    }

    /**
     * Clears the non-root parameters, then stores the merger, a calculation instance and the
     * previous reduct, significance and rebuilt nested classes as non-root parameters.
     */
    protected void loadIPNECSpecialParams(Collection<EquivalentClass> equClasses,
                                          Collection<Integer> previousReduct, Sig previousSig,
                                          Map<String, Object> basicSettingsMap) throws CloneNotSupportedException {
        getProcedureParameters().deleteNonRootParameters();
        @SuppressWarnings("rawtypes")
        NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?> merger = null;
        try {
            // The merger is read first; if it or the calculation instance fails, the error is
            // logged and the method returns before any previous state is stored.
            merger = heuristicParameterLoader4IPNEC.getNestedEquivalentClassMerger(new String[]{"[IP-NEC] ", "[IP-NEC 4 stream data] "}, basicSettingsMap);
            getProcedureParameters().setNonRootParameter("calculation",
                    getProcedureParameters().<Class<?>>get("calculationClass").newInstance());
        } catch (Exception e) {
            log.error("", e);
            return;
        }
        // A null merger leaves the merger parameter unset, while the previous state is still
        // stored.
        if (merger != null) {
            getProcedureParameters().setNonRootParameter("ipnecEquivalentClassMerger", merger);
        }
        // Rebuilt on each call from the caller's classes, so every run starts from the same
        // previous partition.
        Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previousCollection = restoreNestedEquivalentClasses(equClasses,
                previousReduct);
        getProcedureParameters().setNonRootParameter("previousReduct", previousReduct);
        getProcedureParameters().setNonRootParameter("previousReductSig", previousSig);
        getProcedureParameters().setNonRootParameter("previousCollectionItem", previousCollection);
    }

    /**
     * Clones each incoming equivalent class into a new list and nests the clones by the previous
     * reduct's attributes. The tester works on those clones, not on the instances passed in. The
     * result is a map keyed by attribute-value arrays.
     */
    protected static Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> restoreNestedEquivalentClasses(
            Collection<EquivalentClass> equClasses, Collection<Integer> previousReduct) throws CloneNotSupportedException {
        Collection<EquivalentClass> equClassesCopy = new LinkedList<>();
        equClasses.stream()
                .forEach(equClass -> equClassesCopy.add(equClass.clone()));
        return NestedEquivalentClassBasedAlgorithm.Basic
                .nestedEquivalentClass(equClassesCopy, new IntegerCollectionIterator(previousReduct))
                .getNestedEquClasses();
    }

    private int[] getAttributesLeft(int[] allAttributes, Collection<Integer> previousReduct) {
        // A reduct that is already a Set is used as it is; any other collection is turned into a
        // HashSet, so duplicates collapse: [2, 2, 4] counts as 2 attributes.
        Set<Integer> set = previousReduct instanceof Set ? (Set<Integer>) previousReduct : new HashSet<>(previousReduct);
        // The result length is the number of all attributes minus the number of distinct reduct
        // attributes.
        int[] left = new int[allAttributes.length - set.size()];
        int l = 0;
        for (int i = 0; i < allAttributes.length; i++) {
            // Keeps the original order of `allAttributes`: with all {1,2,3,4,5} and a reduct
            // {2,4}, the result is {1,3,5}.
            if (!set.contains(allAttributes[i])) {
                left[l++] = allAttributes[i];
            }
        }
        return left;
    }

}
