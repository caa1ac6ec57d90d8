/*
 * Runs an incremental attribute-reduction algorithm once per previous reduct, repeating it `times`
 * times for each one, and groups the new reducts found under the previous reduct they grew from.
 * Each previous reduct goes in as a root parameter. Each run rebuilds the non-root parameters from
 * a fresh `optParams` clone and a `Random` seeded by the run index. Every run is stored in an
 * `ExecutionInfoStorage` monitor and appended to a per-run CSV under ./result. After all runs, a
 * summary CSV is written and feedback is returned. Subclasses supply container construction, the
 * output prefix and the record generators.
 */
package featureselection.front.web.service.optimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.StatisticsCalculated;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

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
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.model.web.service.ExternalExecutionFeedback4Optimization;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.utils.ProcedureUtils;

/**
 * [增量方法] 增量型属性约简求解算法运行遍历框架<br>
 * 对每个前序约简依次执行算法times次，并按前序约简汇总求解出的新约简<br>
 *
 * @param <Container> 算法容器类型
 */
public abstract class ProcedureExecutionService4IncrementalExecutions<Container extends ProcedureContainer<?>>
        extends BasicProcedureExecutionService<Container> {
    private static final Logger log = LoggerFactory.getLogger(ProcedureExecutionService4IncrementalExecutions.class);

    public ProcedureExecutionService4IncrementalExecutions(String algorithmShortName, DatasetInfo datasetInfo,
                                                           ProcedureParameters procedureParameters,
                                                           List<RecordFieldInfo> individualTitle,
                                                           List<RecordFieldInfo> summaryTitle) {
        super(algorithmShortName, datasetInfo, procedureParameters, individualTitle, summaryTitle);
    }

    /*** 配置结果输出输出文件 */
    protected abstract String outputPrefix();

    /*** 记录生成器 */
    public abstract PlainRecord[] generatePlainRecord(Container procedure, int number, int index, int[] attributes,
                                                      int randomSeed);

    /*** 记录生成器 */
    public abstract PlainRecord generatePlainRecord(int[] redIndices, Map<String, Object> statistics, String procedureName,
                                                    ExecutionInfoStorage<OptimizationReduct> monitor);

    /**
     * 构造procedureContainer实例<br>
     *
     * @param isWarmUp 是否为预热运行<br>
     */
    public abstract Container newProcedureContainer(boolean isWarmUp) throws Exception;

    /**
     * Returns feedback whose map key is each previous reduct (as an `IntArrayKey`) and whose value
     * lists every reduct found from it, over all runs. Warm-up, if asked for, runs once per
     * previous reduct before its timed runs.
     */
    public ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> execute(String taskID, boolean warmup,
                                                                                  int times, boolean randomSeed,
                                                                                  Collection<int[]> preReducts,
                                                                                  int[] attributes) throws Exception {
        // 遍历区间内容
        OptimizationParameters optParams = (OptimizationParameters) procedureParameters.get("optimizationParamaters");
        // `redAlg` is taken from `optParams` and reconfigured by the IP-NEC loader for each
        // previous reduct when it belongs to either incremental-partition family.
        OptimizationAlgorithm redAlg = optParams.getOptimizationAlgorithm();
        // 写入属性参数
        procedureParameters.set(true, "attributes", attributes);
        // An empty input gets one empty reduct so the loop still runs; this adds to the caller's
        // collection. With `times`=3, empty input gives 3 runs, all grouped under the key of an
        // empty array.
        if (preReducts.isEmpty()) {
            preReducts.add(new int[]{});
        }
        // `procedure` and `statistics` live outside the loops, so the summary record and the
        // feedback ID use whatever the last run left in them.
        Container procedure = null;
        Map<String, Object> statistics = null;
        Map<IntArrayKey, Collection<OptimizationReduct>> redMap = null;
        Map<IntArrayKey, Collection<int[]>> redCollector = new HashMap<>(preReducts.size());
        int monitorIndex = 0;
        int countConsumption = 0;
        // Counted after the empty-input fix, so there is at least one previous reduct; e.g. 2
        // previous reducts × 5 times gives 10 monitor slots.
        int totalConsumption = preReducts.size() * times;
        // 分析过程空间
        ExecutionInfoStorage<OptimizationReduct> monitor = new ExecutionInfoStorage<>(totalConsumption,
                preReducts.size());
        // 执行过程
        for (int[] preReduct : preReducts) {
            // 1-based count of previous reducts, used only for the progress log.
            countConsumption++;
            // Set as a root parameter so it survives `deleteNonRootParameters()` at the start of
            // each run.
            procedureParameters.set(true, "previousReduct", preReduct);
            // [IP-NEC] ------------------------
            if (IncrementalPartitionNestedEquivalentClassBasedOptimization.class
                    .isAssignableFrom(redAlg.getClass())){
                // 若为IP-NEC系列，则按照设置加载对应设置参数
                new OptimizationParametersLoader4IPNEC().loadOptimizationReductAlgorithm(new String[]{"[IP-NEC]"},
                        this.getProcedureExtraSetting().getSettingItems(),
                        (IncrementalPartitionNestedEquivalentClassBasedOptimization) redAlg);
            }else if(IncrementalPartitionRoughEquivalentClassBasedOptimization.class
                    .isAssignableFrom(redAlg.getClass())){
                // 若为IP-REC系列，则按照[IP-NEC]设置加载对应设置参数
                new OptimizationParametersLoader4IPNEC().loadOptimizationReductAlgorithm(new String[]{"[IP-NEC]"},
                        this.getProcedureExtraSetting().getSettingItems(),
                        (IncrementalPartitionRoughEquivalentClassBasedOptimization) redAlg);
            }
            // ----------------------------------------------------------------
            // 预热
            if (warmup) warmUp(optParams);
            // 正式运行
            for (int t = 0; t < times; t++) {
                // 构造新的算法对象 ------------------------------------------------------------------------------
                int randomSeedValue = t;
                // A new container is built for every timed run and flagged as not a warm-up.
                procedure = newProcedureContainer(false);
                // 重新设置参数 ----------------------------------------------------------------------------------
                procedureParameters.deleteNonRootParameters();
                // Non-root parameters were just cleared, so each run gets its own `optParams`
                // clone. Its seed equals `t`, so run `t` uses the same seed for every previous
                // reduct (seeds 0, 1, 2 when `times`=3).
                procedureParameters.setNonRootParameter("optimizationParamaters", optParams.clone());
                procedureParameters.setNonRootParameter("randomInstance", new Random(t));
                // 执行 % ---------------------------------------------------------------------------------------
                log.info("{} execute {} ... ", getClass().getSimpleName(), procedure.shortName());
                // Progress uses 0-based fractions; e.g. the 2nd of 4 previous reducts on run `t`=1
                // of 5 logs 25.00 % and 20.00 %, and the total is
                // `monitorIndex`/`totalConsumption`.
                log.info(LoggerUtil.spaceFormat(1, "Reduct : {}/{} ... {} % | Time : {}/{} ... {} % | Total progress: {} %"),
                        countConsumption, preReducts.size(),
                        String.format("%.2f", 1.0 * (countConsumption - 1) / preReducts.size() * 100), t + 1, times,
                        String.format("%.2f", 1.0 * t / times * 100),
                        String.format("%.2f", 1.0 * monitorIndex / totalConsumption * 100));
                // Only the key set of the returned map, the reducts found, is collected. The full
                // map still goes to the monitor.
                redMap = (Map<IntArrayKey, Collection<OptimizationReduct>>) procedure.exec();
                // 约简增量收集策略
                collectReductWithPreviousReductInfo(redCollector, preReduct, redMap.keySet());
                // Containers that do not implement `StatisticsCalculated` yield an empty map, so
                // `monitor.store` always receives a non-null map.
                statistics = procedure != null && procedure instanceof StatisticsCalculated ?
                        ProcedureUtils.Statistics.combineProcedureStatics(procedure) : new HashMap<>(0);
                // Each run fills slot `monitorIndex` together with its seed and the previous
                // reduct it started from.
                monitor.store(monitorIndex, randomSeedValue, procedure, redMap, statistics, preReduct);
                // <-----记录每一次的操作过程
                PlainRecorder.saveAFileRecords(new File("./result"), outputPrefix() + "Core Iteration Infos.csv",
                        StatisticsUtils.Title.Optimization.IterationInfos.individualTitles(),
                        generatePlainRecord4CoreIterationInfos(procedure));
                // 清理空间
                cleanJVMSpace();
                // After the loops this equals the number of runs made, which is
                // `preReducts.size()` × `times`.
                monitorIndex++;
            }
        }
        // 输出监测信息 ----------------------------------------------------------------------------------------
        ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> feedback
                = new ExternalExecutionFeedback4Optimization(redCollector, monitor.getRedCollector(),
                CollectionUtils.copyHashMap(monitor.getComponentTagSumTimeMap()), monitor.getExitInfos());
        // 计算算法过程时间信息
        for (Map.Entry<String, Long> timeDetail : monitor.getComponentTagSumTimeMap().entrySet()) {
            // The feedback was built above from `copyHashMap` of these sums. This loop then
            // rewrites the monitor's own entries as per-run averages truncated to long; e.g. 1000
            // over 3 runs becomes 333.
            timeDetail.setValue(Double.valueOf(1.0D * timeDetail.getValue() / monitorIndex).longValue());
        }
        // The task ID is attached only after all runs, just before the summary record is generated
        // from the monitor.
        monitor.setContainerIDs(taskID);
        // 写入文件记录 ---------------------------------------------------------------------------------------
        PlainRecorder.saveAFileRecords(new File("./result"), outputPrefix() + "Summary.csv",
                summaryTitle, new PlainRecord[]{generatePlainRecord(new int[]{},
                        statistics == null ? new HashMap(0) : statistics,
                        procedure.shortName(),
                        monitor)});
        // Tags the feedback with the dataset name, the short name of the last run's container and
        // the current parameters.
        feedback.loadDataBaseUniqueID(this.datasetInfo.getDatasetName(), procedure.shortName(), this.procedureParameters);
        return feedback;
    }

    /*** [匹配型约简收集操作] 收集op求解出的约简到既有reducts池中 */
    protected void collectReductWithPreviousReductInfo(Map<IntArrayKey, Collection<int[]>> reducts,
                                                       int[] previousReduct, Collection<IntArrayKey> opMap) {
        // 初始化导入
        IntArrayKey previousReductKey = new IntArrayKey(previousReduct);
        // Creates the list for a previous reduct on first use. Later runs for the same previous
        // reduct append to it.
        Collection<int[]> components = reducts.get(previousReductKey);
        if (components == null) reducts.put(previousReductKey, components = new LinkedList<>());
        // Duplicates are kept: if two runs from {1,2} both return {1,2,5}, the list holds that
        // array twice.
        for (IntArrayKey key : opMap) components.add(key.getKey());
    }

    /*** 预热 */
    protected void warmUp(OptimizationParameters optParams) throws Exception {
        // Warm-up mirrors a timed run's parameter setup with a fixed seed of 0, builds a container
        // flagged as warm-up and discards its result.
        procedureParameters.deleteNonRootParameters();
        procedureParameters.setNonRootParameter("randomInstance", new Random(0));
        procedureParameters.setNonRootParameter("optimizationParamaters", optParams.clone());
        Container tester = newProcedureContainer(true);
        log.info(getClass().getSimpleName() + " execute WARM UP {}", tester.shortName());
        // The result is thrown away and nothing is stored in the monitor, so warm-up never counts
        // toward `monitorIndex` or the averages.
        tester.exec();
        cleanJVMSpace();
    }
}
