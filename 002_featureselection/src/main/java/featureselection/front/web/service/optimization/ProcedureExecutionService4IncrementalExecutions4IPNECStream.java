/*
 * Runs an incremental-partition nested-equivalence-class optimization on streaming data, once for
 * each previous reduct and each execution time. execute takes the result pack of an earlier round,
 * or null for a first round. For each previous reduct it limits the candidate attributes to those
 * outside that reduct, loads per-run parameters through loadIPNECSpecialParams and executes a new
 * container. It then saves the reducts and statistics into a fresh result pack. All runs share the
 * inherited procedureParameters: non-root entries are cleared and reloaded before every run.
 * Per-run CSV records are written under ./result inside the loop, and a summary CSV is written
 * after it.
 */
package featureselection.front.web.service.optimization;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.StatisticsCalculated;
import basic.utils.ArrayUtils;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.NestedEquivalentClassBasedStrategy;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.model.web.service.optimization.executionResult.nestedEquivalentClass.NestedEquivalentClassStreamingExecutionResultPack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.utils.ProcedureUtils;

/**
 * To execute incremental executions of IPNEC stream algorithm.
 * 
 *
 * @param <Sig> The significance measurement value type.
 * @param <FI> The IPNEC stream algorithm calculation component.
 * @param <Container> Tester.
 */
public abstract class ProcedureExecutionService4IncrementalExecutions4IPNECStream<Sig extends Number, FI extends NestedEquivalentClassBasedStreamingDataCalculation<Sig, ? extends NestedEquivalentClassesMergerParameters>, Container extends ProcedureContainer<?>> extends BasicProcedureExecutionService<Container> implements NestedEquivalentClassBasedStrategy {

    private static final Logger log = LoggerFactory.getLogger(ProcedureExecutionService4IncrementalExecutions4IPNECStream.class);

    /**
     * One loader is shared by every instance of this service and is used both to build
     * equivalence-class mergers and to load algorithm settings from a settings map.
     */
    private static final OptimizationParametersLoader4IPNEC optimizationParametersLoader4IPNEC = new OptimizationParametersLoader4IPNEC();
    
    public ProcedureExecutionService4IncrementalExecutions4IPNECStream(final String algorithmShortname, final DatasetInfo datasetInfo, final ProcedureParameters procedureParameters,
            final List<RecordFieldInfo> individualTitle, final List<RecordFieldInfo> summaryTitle) {
        super(algorithmShortname, datasetInfo, procedureParameters, individualTitle, summaryTitle);
    }

    /**
     * Prefix for the CSV file names written under ./result, such as "<prefix>Summary.csv".
     */
    public abstract String outputPrefix();

    /**
     * execute passes the 1-based execution number as currentTime and the 0-based execution index
     * as randomSeed.
     */
    public abstract PlainRecord[] generatePlainRecord(final Container procedure, final int times, final int currentTime, final int[] attributes, final int randomSeed);

    /**
     * execute calls this once for the summary, with an empty attribute array and the statistics of
     * the last run.
     */
    public abstract PlainRecord generatePlainRecord(final int[] attributes, final Map<String, Object> statistics, final String procedureName, final ExecutionInfoStorage<OptimizationReduct> executionInfoStorage);

    /**
     * execute and warmUp in this class both pass false.
     */
    public abstract Container newProcedureContainer(final boolean warmUp) throws Exception;
    
    /**
     * The optimization population size of the selected algorithm.
     * 
     * @return The population size.
     */
    public abstract int getPopulation();

    /**
     * The procedure execution.
     * 
     * @param taskID The task ID.
     * @param warmup Whether to warm up before the executions of each previous reduct.
     * @param times How many times the current execution should executes.
     * @param randomSeed Unused; the random seed is the index of the current execution time.
     * @param reductMemories The reduct information.
     * @return The new execution result.
     * @throws Exception
     */
    public NestedEquivalentClassStreamingExecutionResultPack<Sig> execute(final String taskID, final boolean warmup, final int times, final boolean randomSeed, final NestedEquivalentClassStreamingExecutionResultPack<Sig> reductMemories) throws Exception {

        // extract equivalent classes and previous reducts
        int previousReductSize = 1;
        // Stays null on a first round; restoreNestedEquivalentClasses only reads it when a
        // previous reduct exists, which requires a non-null pack.
        Collection<EquivalentClass> previousEquClasses = null;
        Collection<Map.Entry<IntArrayKey, Sig>> allPreviousReductInfos;
        // A single null entry makes the loop below run exactly once with no previous reduct, so
        // previousReductSize stays 1 and all attributes are candidates.
        if (reductMemories == null) {
            allPreviousReductInfos = new ArrayList<>(1);
            allPreviousReductInfos.add(null);
        } else {
            previousEquClasses = reductMemories.getNewEquClasses();
            allPreviousReductInfos = reductMemories.getAllReductInfos();
            previousReductSize = allPreviousReductInfos.size();
        }
        // The optimization parameters are read under this exact key; loadIPNECSpecialParams stores
        // a clone under the same key before each run.
        final OptimizationParameters optParams = (OptimizationParameters) procedureParameters.get("optimizationParamaters");
        final OptimizationAlgorithm redAlg = optParams.getOptimizationAlgorithm();
        procedureParameters.set(true, "sigDeviation", 0);

        // Attribute numbers here must use the same numbering as the reduct keys, because
        // getAttributesLeft compares them by value.
        final int[] allAttributes = ArrayUtils.initIncrementalValueIntArray(getDatasetInfo().getConditionAttributeSize(), 1, 1);
        final Map<String, Object> basicSettingsMap = (Map<String, Object>) procedureParameters.get("FrontBasicSettingsMap");
        if (reductMemories != null) {
            // Only incremental rounds get a root-level merger here; loadIPNECSpecialParams also
            // installs a merger as a non-root parameter before each run.
            procedureParameters.set(true, "ipnecEquivalentClassMerger", optimizationParametersLoader4IPNEC.getNestedEquivalentClassMerger(new String[] { "[IP-NEC] " }, basicSettingsMap));
        }

        Container procedure = null;
        Map<String, Object> statistics = null;

        NestedEquivalentClassStreamingExecutionResultPack<Sig> reducts = new NestedEquivalentClassStreamingExecutionResultPack<>(previousReductSize, times, getPopulation());
        int executionInfoIndex = 0, execReductCount = 0;
        // One execution per previous reduct per time, e.g. 3 previous reducts and times = 5 give
        // 15; this sizes the summary storage and is the base of the total progress percentage.
        final int execTotal = previousReductSize * times;
        final ExecutionInfoStorage<OptimizationReduct> executionInfoStorageSummary = new ExecutionInfoStorage<>(execTotal, allPreviousReductInfos.size());
        for (final Map.Entry<IntArrayKey, Sig> memoryReduct : allPreviousReductInfos) {
            execReductCount++;

            // make sure that only the attributes left can be used
            final int[] attributesLeft = (memoryReduct == null ? allAttributes : getAttributesLeft(allAttributes, memoryReduct.getKey().key()));
            procedureParameters.set(true, "attributes", allAttributes);
            procedureParameters.set(true, "attributes left", attributesLeft);
            // Reloaded for every previous reduct; the cast requires the configured algorithm to be
            // an incremental-partition nested-equivalence-class optimization, else it throws
            // ClassCastException.
            optimizationParametersLoader4IPNEC.loadOptimizationReductAlgorithm(new String[] { "[IP-NEC] " }, basicSettingsMap, (IncrementalPartitionNestedEquivalentClassBasedOptimization) redAlg);

            // warm up
            if (warmup) {
                // The warm-up output is discarded; it only loads and runs the same configuration
                // once.
                warmUp(previousEquClasses, memoryReduct, basicSettingsMap, optParams);
            }

            // iterate the execution times
            for (int t = 0; t < times; t++) {
                // the random seed is the index of the execution time
                int randomSeedValue = t;

                procedure = newProcedureContainer(false);
                // Non-root parameters are reset for each run, with seed t, so run t under every
                // previous reduct uses the same random sequence.
                loadIPNECSpecialParams(randomSeedValue, previousEquClasses, memoryReduct, basicSettingsMap, optParams);

                log.info("{} execute {} ... ", getClass().getSimpleName(), procedure.shortName());
                // Example: reduct 2 of 4, time 3 of 5, executionInfoIndex 7 of 20 prints 25.00 %,
                // 40.00 % and 35.00 %.
                log.info(LoggerUtil.spaceFormat(1, "Reduct : {}/{} ... {} % | Time : {}/{} ... {} % | Total progress: {} %"),
                        execReductCount, previousReductSize, String.format("%.2f", (double) (execReductCount - 1) / previousReductSize * 100),
                        t + 1, times, String.format("%.2f", (double) t / times * 100), String.format("%.2f", (double) (executionInfoIndex) / execTotal * 100));

                // execute
                final ReductionResult4Streaming<Sig>[] testerResut = (ReductionResult4Streaming<Sig>[]) procedure.exec();
                // The reduct map is read from the shared parameters under "redFinally" after exec,
                // separate from the result array exec returns.
                final Map<IntArrayKey, Collection<OptimizationReduct>> redMap = (Map<IntArrayKey, Collection<OptimizationReduct>>) getProcedureParameters().get("redFinally");
                // Only StatisticsCalculated containers yield statistics; others give an empty map.
                // Each run overwrites the previous value, so only the last run's statistics reach
                // the summary.
                statistics = (procedure != null && procedure instanceof StatisticsCalculated ? ProcedureUtils.Statistics.combineProcedureStatics(procedure) : new HashMap<>(0));
                log.info(LoggerUtil.spaceFormat(1, "Generated {} reduct(s)."), testerResut.length);

                // store the result
                reducts.save((memoryReduct == null ? null : memoryReduct.getKey().key()), testerResut);
                // executionInfoIndex runs from 0 to execTotal - 1 across all previous reducts,
                // giving every run its own slot.
                executionInfoStorageSummary.store(executionInfoIndex, randomSeedValue, procedure, redMap, statistics, memoryReduct == null ? null : memoryReduct.getKey().key());

                // output the case result information
                PlainRecorder.saveAFileRecords(new File("./result"), outputPrefix() + "Core Iteration Infos.csv", StatisticsUtils.Title.Optimization.IterationInfos.individualTitles(), generatePlainRecord4CoreIterationInfos(procedure));
                PlainRecorder.saveAFileRecords(new File("./result"), outputPrefix() + "All Records.csv", getIndividualTitle(), generatePlainRecord(procedure, times, t + 1, allAttributes, t));

                // Memory is released between runs so one run's leftovers do not distort the next
                // run's timings.
                cleanJVMSpace();
                executionInfoIndex++;
            }

        }

        // summary and output the summary result
        reducts.summary(executionInfoStorageSummary, datasetInfo.getDatasetName(), procedure.shortName(), procedureParameters);
        for (final Map.Entry<String, Long> timeDetail : executionInfoStorageSummary.getComponentTagSumTimeMap().entrySet()) {
            // Summed component times become per-run averages; executionInfoIndex equals execTotal
            // here, e.g. 900 ms over 3 runs becomes 300.
            timeDetail.setValue((long) ((double) timeDetail.getValue() / executionInfoIndex));
        }
        executionInfoStorageSummary.setContainerIDs(taskID);
        PlainRecorder.saveAFileRecords(new File("./result"), outputPrefix() + "Summary.csv", summaryTitle, new PlainRecord[] { generatePlainRecord(new int[0], statistics == null ? new HashMap<>(0) : statistics, procedure.shortName(), executionInfoStorageSummary) });
        return reducts;
    }

    /**
     * Execute the same algorithm procedure execution and warm them up. The difference is that this warm up will not influence the final execution output result.
     * 
     * @param equClasses The equivalent classes of the previous data.
     * @param reductMemory The previous reduct and its significance.
     * @param basicSettingsMap The basic settings.
     * @param optParams The optimization algorithm parameters.
     * @throws Exception
     */
    protected void warmUp(final Collection<EquivalentClass> equClasses, final Map.Entry<IntArrayKey, Sig> reductMemory, final Map<String, Object> basicSettingsMap, final OptimizationParameters optParams) throws Exception {
        // Parameters are loaded with fixed seed 0 before the warm-up container is created.
        loadIPNECSpecialParams(0, equClasses, reductMemory, basicSettingsMap, optParams);
        final Container procedure = newProcedureContainer(false);
        log.info(getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
        procedure.exec();
        cleanJVMSpace();
    }

    /**
     * Clears non-root parameters, then installs a Random seeded with randomSeed, a new calculation
     * instance, the merger, the previous-reduct data if present, and a clone of optParams. If
     * creating the merger or calculation throws, the error is logged and the method returns early,
     * leaving only randomInstance set.
     */
    protected void loadIPNECSpecialParams(final int randomSeed, final Collection<EquivalentClass> equClasses, final Map.Entry<IntArrayKey, Sig> reductMemory, final Map<String, Object> basicSettingsMap, final OptimizationParameters optParams) throws CloneNotSupportedException {
        procedureParameters.deleteNonRootParameters();
        procedureParameters.setNonRootParameter("randomInstance", new Random(randomSeed));
        NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?> merger = null;
        try {
            merger = optimizationParametersLoader4IPNEC.getNestedEquivalentClassMerger(new String[] { "[IP-NEC] " }, this.getProcedureExtraSetting().getSettingItems());
            // newInstance needs an accessible no-argument constructor in the class stored under
            // "calculationClass".
            procedureParameters.setNonRootParameter("calculation", ((Class<FI>) getProcedureParameters().get("calculationClass")).newInstance());
        } catch (final Exception e) {
            log.error("", e);
            return;
        }
        if (merger != null) {
            procedureParameters.setNonRootParameter("ipnecEquivalentClassMerger", merger);
        }
        if (reductMemory != null) {
            // Nested classes are rebuilt from copies on every run, so the classes held by the
            // previous pack stay unchanged between runs.
            final Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previousCollection = restoreNestedEquivalentClasses(equClasses, reductMemory.getKey().key());
            procedureParameters.setNonRootParameter("previousReduct", reductMemory.getKey().key());
            // The significance is stored as an int, so a fractional value such as 3.7 becomes 3.
            procedureParameters.setNonRootParameter("previousReductSig", reductMemory.getValue().intValue());
            procedureParameters.setNonRootParameter("previousCollectionItem", previousCollection);
        }
        // Each run gets its own clone, so changes made during one run do not carry into the next.
        procedureParameters.setNonRootParameter("optimizationParamaters", optParams.clone());
    }

    /**
     * Clones every equivalence class into a new list, then groups the copies by their values on
     * the previous reduct's attributes into nested equivalence classes keyed by those values.
     */
    protected static Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> restoreNestedEquivalentClasses(final Collection<EquivalentClass> equClasses, final int[] previousReduct) throws CloneNotSupportedException {
        final Collection<EquivalentClass> equClassesCopy = new LinkedList<>();
        equClasses.stream().forEach(equClass -> equClassesCopy.add(equClass.clone()));
        return (Map) NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass(equClassesCopy, new IntegerArrayIterator(previousReduct)).getNestedEquClasses();
    }

    /**
     * Exclude the current candidate reduct from all attributes.
     * 
     * @param allAttributes All condition attributes.
     * @param previousReduct The current candidate reduct.
     * @return The system will execute on the condition attributes left.
     */
    private int[] getAttributesLeft(final int[] allAttributes, final int[] previousReduct) {
        // The set removes repeated reduct attributes; the result size assumes each reduct
        // attribute appears in allAttributes, and the remaining attributes keep their original
        // order.
        final Collection<Integer> set = new HashSet<>(previousReduct.length);
        for (final int red : previousReduct) {
            set.add(red);
        }
        int[] left = new int[allAttributes.length - set.size()];
        int l = 0;
        for (int i = 0; i < allAttributes.length; i++) {
            if (!set.contains(allAttributes[i])) {
                left[l++] = allAttributes[i];
            }
        }
        return left;
    }

}
