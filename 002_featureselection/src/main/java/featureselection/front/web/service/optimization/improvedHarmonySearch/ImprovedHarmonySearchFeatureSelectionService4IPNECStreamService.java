/*
 * Runs an improved-harmony-search feature selection over a streaming increment that uses nested
 * equivalence classes, several times, and keeps the smallest reduct found. The service's execute
 * method optionally runs a warm-up, then for each run builds a fresh tester, resets and reloads
 * the shared procedure parameters, executes the tester and pools its results by reduct. Run
 * parameters flow through the inherited ProcedureParameters object: the service writes the seeded
 * Random, the calculation, the merger and any previous-reduct data before each exec, and reads
 * "redFinally" back after it. When output is on, per-run and summary CSV records go to ./result,
 * and progress is reported through a helper thread.
 */
package featureselection.front.web.service.optimization.improvedHarmonySearch;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;
import basic.procedure.statistics.StatisticsCalculated;
import basic.utils.ArrayUtils;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.NestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ImprovedHarmonySearchReductMiningStrategy;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.ReductionParameters;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.Fitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.statistics.recorder.ReportRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.ProcedureExecutionService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.improvedHarmonySearch.ImprovedHarmonySearchNECSteamingFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService<Sig extends Number, FI extends FeatureImportance<Sig>> extends
		ProcedureExecutionService<ReductionResult4Streaming<Sig>, ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>>>
		implements ImprovedHarmonySearchReductMiningStrategy, NestedEquivalentClassBasedStrategy {
	private static final Logger log = LoggerFactory.getLogger(ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService.class);

	/**
	 * Prefix for every CSV file name this service writes, so its result files are grouped
	 * together.
	 */
	public static final String OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH = "[ImprovedHarmonySearch]";
	/**
	 * Static, so one loader instance is shared by every service instance; it reads both the
	 * optimization algorithm settings and the merger from setting items tagged "[IP-NEC] " or
	 * "[IP-REC] ".
	 */
	private static final OptimizationParametersLoader4IPNEC optimizationParametersLoader4IPNEC = new OptimizationParametersLoader4IPNEC();

	/**
	 * Attribute set of the increment; execute stores it as the root "attributes" parameter before
	 * any run.
	 */
	private int[] executeAttributes;
	/**
	 * Shared by every individual record of this service so they can be grouped; set once in the
	 * constructor.
	 */
	protected String groupID;
	/**
	 * Result of the previous streaming step; when null, loadIPNECSpecialParams sets no
	 * previous-reduct parameters.
	 */
	private final ReductionResult4Streaming<?> reductMemory;

	public ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService(DatasetInfo datasetInfo, int[] executeAttributes,
			ProcedureParameters procedureParameters, ReductionResult4Streaming<?> reductMemory, boolean logOn) {
		super(ProcedureUtils.ShortName.optimizationAlgorithm(procedureParameters), datasetInfo, procedureParameters,
				StatisticsUtils.Title.Optimization.GeneticAlgorithm.individualTitles(),
				StatisticsUtils.Title.Optimization.GeneticAlgorithm.summaryTitles());

		this.executeAttributes = executeAttributes;
		this.reductMemory = reductMemory;
		// The current time in milliseconds as decimal text, reversed; for example 1000000000123
		// becomes "3210000000001".
		groupID = new StringBuilder(System.currentTimeMillis()+"").reverse().toString();
	}

	/**
	 * Builds the tester and, for each of its component keys, checks the extra settings for a class
	 * under that key with the "[IHS] " prefix. A class that implements ProcedureContainer is
	 * instantiated through its (ProcedureParameters, boolean) constructor and replaces the
	 * component's sub-container.
	 */
	@Override
	public ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> newProcedureContainer(
			boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");
		ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends Fitness<?>> tester = new ImprovedHarmonySearchNECSteamingFeatureSelectionTester(
				this.getProcedureParameters(), logOn);

		if (this.getProcedureExtraSetting() != null) {
			for (String procedureKey : tester.getComponentMap().keySet()) {
				Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(this.getProcedureExtraSetting().getSettingItems(), procedureKey,
						new String[] { "[IHS] " });
				if ((clazz != null) && ProcedureContainer.class.isAssignableFrom(clazz)) {
					ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
							.getConstructor(new Class[] { ProcedureParameters.class, boolean.class })
							.newInstance(new Object[] { this.getProcedureParameters(), logOn });
					// Only the first key the sub-container map's iterator yields is replaced; a
					// component with no sub-containers throws NoSuchElementException here.
					String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		}
		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}

	/**
	 * Per-run record built from the tester's combined statistics, time details and description,
	 * tagged with groupID and the run index.
	 */
	public PlainRecord[] generatePlainRecord(
			ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> tester,
			int times, int currentTime, int[] attributes, int randomSeed) {
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
		return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadIndividualRecord(this.groupID, this.individualTitle,
				this.getDatasetInfo(), attributes, times, currentTime, randomSeed, this.procedureParameters, tester.description(),
				statistics, tester.getTimeDetailByTags(), tester);
	}

	/**
	 * Summary record over all runs; execute passes the statistics of the last run and the averaged
	 * times in executionInfoStorage.
	 */
	public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics, String containerShortName,
			ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadSummaryRecord(this.summaryTitle, this.getDatasetInfo(),
				attributes, this.procedureParameters, containerShortName, statistics, executionInfoStorage);
	}

	/**
	 * Order per run: fresh tester, clear non-root parameters, load IPNEC parameters with seed t,
	 * exec, collect results, optionally write records, then free memory. The returned reduct is
	 * the shortest among all distinct reducts collected.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ReductionResult4Streaming<Sig> execute(Collection<int[]> attributesList, boolean warmup, int times, boolean randomSeed, boolean output,
			boolean outputReports) throws Exception {
		// The key is spelled "optimizationParamaters" here and in every later write; a different
		// spelling would find nothing.
		ReductionParameters<?, ?> optParams = (ReductionParameters<?, ?>) this.getProcedureParameters().get("optimizationParamaters");
		OptimizationAlgorithm redAlg = optParams.getOptimizationAlgorithm();

		// Incrementing array sized to the condition-attribute count; used only as the attribute
		// list in the output records.
		int[] allAttributes = ArrayUtils.initIncrementalValueIntArray(this.getDatasetInfo().getConditionAttributeSize(), 1, 1);

		int executionFinishCount = 0;
		// The warm-up takes a progress slot too; with times 5 and warmup true the total is 6, the
		// warm-up uses slot 0 and the runs use slots 1 to 5.
		int totalExecutionSum = warmup ? times + 1 : times;
		ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> procedure = null;

		// 设置数据集为增量的部分
		this.getProcedureParameters().set(true, "attributes", this.executeAttributes);

		// 设置参与读取优化算法参数的选项，包括IPREC和IPNEC
		optimizationParametersLoader4IPNEC.loadOptimizationReductAlgorithm(new String[] { "[IP-NEC] ", "[IP-REC] " },
				this.getProcedureExtraSetting().getSettingItems(),
				(IncrementalPartitionNestedEquivalentClassBasedOptimization) redAlg);

		// 预热，设置预热的参数
		if (warmup) {
			// Post-increment passes 0 to the warm-up and moves the counter on for the real runs.
			this.warmUp(executionFinishCount++, totalExecutionSum, optParams);
		}

		Map<String, Object> statistics = null;
		// Capacity is an estimate of times multiplied by group size, since each run can return
		// several results.
		ExecutionInfoStorage<OptimizationReduct> executionInfoStorage = new ExecutionInfoStorage<OptimizationReduct>(times, 0);
		Map<IntArrayKey, ReductionResult4Streaming<Sig>> resultCollector = new HashMap<IntArrayKey, ReductionResult4Streaming<Sig>>(
				times * optParams.getGroupSize());
		for (int t = 0; t < times; t++) {
			// The seed equals the run index, so run t is repeatable across invocations.
			int randomSeedValue = t;

			// A new tester per run, with logging off, so no component state carries over between
			// runs.
			procedure = this.newProcedureContainer(false);

			// 恢复到最基础的选项设置
			this.getProcedureParameters().deleteNonRootParameters();

			// IPNEC特定的参数加载
			this.loadIPNECSpecialParams(randomSeedValue, optParams);

			// optimizationParameters
			this.getProcedureParameters().setNonRootParameter("optimizationParamaters", optParams.clone());

			// Percentage reports finished runs before this one; with times 4 and t 1 it prints
			// 25.00.
			log.info("{} execute {} {}/{} time... {} %", ProcedureUtils.ShortName.optimizationAlgorithm(this.getProcedureParameters()),
					procedure.shortName(), t + 1, times, String.format("%.2f", (double) t / times * 100));

			// The progress thread must start before exec so it can poll while the tester runs.
			this.readyForProgressUpdating(procedure, executionFinishCount++, totalExecutionSum);

			ReductionResult4Streaming<Sig>[] testerResut = procedure.exec();
			// Read back from the parameters after exec and passed to executionInfoStorage.store.
			Map<IntArrayKey, Collection<OptimizationReduct>> redMap = (Map<IntArrayKey, Collection<OptimizationReduct>>) this
					.getProcedureParameters().get("redFinally");

			// Testers that are not StatisticsCalculated yield an empty map; after the loop this
			// variable holds the last run's statistics for the summary.
			statistics = ((procedure == null) || !(procedure instanceof StatisticsCalculated))
					? new HashMap<String, Object>(0)
					: ProcedureUtils.Statistics.combineProcedureStatics(procedure);

			// 结果集的收集
			this.collectResults4IPNECStream(testerResut, resultCollector);
			if (output) {
				executionInfoStorage.store(t, randomSeedValue, procedure, redMap, statistics, null);
				PlainRecorder.saveAFileRecords(new File("./result"),
						OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH + "Core Iteration Infos" + ".csv",
						StatisticsUtils.Title.Optimization.IterationInfos.individualTitles(),
						this.generatePlainRecord4CoreIterationInfos(procedure));
				PlainRecorder.saveAFileRecords(new File("./result"),
						OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH + "All Records" + ".csv", this.getIndividualTitle(),
						this.generatePlainRecord(procedure, times, t + 1, allAttributes, t));
			}

			// 清理内存空间
			cleanJVMSpace();
		}

		// 挑选精简集
		ReductionResult4Streaming<Sig> mainReduct = resultCollector.isEmpty() ? null
				: resultCollector.values().stream().min((r1, r2) -> r1.getReduct().length - r2.getReduct().length).get();

		// 运行结果输出
		if (output) {
			// 统计平均值
			for (Map.Entry<String, Long> timeDetail : executionInfoStorage.getComponentTagSumTimeMap().entrySet()) {
				// Turns the summed component times into per-run averages; the cast truncates, so a
				// sum of 1000 over 3 runs becomes 333.
				timeDetail.setValue((long) ((double) timeDetail.getValue() / times));
			}

			// Uses the tester from the final loop iteration for the container short name.
			PlainRecorder.saveAFileRecords(new File("./result"),
					OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH + "Summary" + ".csv", this.summaryTitle,
					new PlainRecord[] { this.generatePlainRecord(allAttributes, statistics, procedure.shortName(), executionInfoStorage) });
			if (outputReports) {
				// Written only when both output and outputReports are true.
				ReportRecorder.saveAverageExecTimeReports(new File("./"), this.getDatasetInfo().getDatasetName(), this.getAlgorithmShortName(),
						executionInfoStorage.getContainerReports());
				// Gathers the reduct keys from every run's redFinally map into one list for the
				// summary.
				ReportRecorder.saveReductsSummary4SpecificAlgorithm(this.getAlgorithmShortName(), this.getDatasetInfo(),
						executionInfoStorage.getRedCollector().values().stream().flatMap(map -> map.keySet().stream())
								.collect(Collectors.toList()));
			}
		}

		return mainReduct;
	}

	/**
	 * putIfAbsent keeps the first result seen for each IntArrayKey of a reduct, so a later result
	 * whose key matches an earlier one is dropped.
	 */
	protected void collectResults4IPNECStream(ReductionResult4Streaming<Sig>[] testerResult,
			Map<IntArrayKey, ReductionResult4Streaming<Sig>> resultCollector) {
		for (ReductionResult4Streaming<Sig> each : testerResult) {
			resultCollector.putIfAbsent(new IntArrayKey(each.getReduct()), each);
		}
	}

	protected void readyForProgressUpdating(
			ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> procedure,
			int executionFinishCount, int totalExecutionSum) {
		// A one-thread pool with a SynchronousQueue runs the monitor only for testers that
		// implement RealtimeProgressUpdating. shutdown right after execute lets the monitor finish
		// while the pool accepts no more tasks, and the call does not block.
		ThreadPoolExecutor threadPoolExecutor = ((procedure instanceof RealtimeProgressUpdating))
				? new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>())
				: null;
		if (threadPoolExecutor != null) {
			threadPoolExecutor.execute(new ProgressUpdatee((RealtimeProgressUpdating) procedure, totalExecutionSum, executionFinishCount));
			threadPoolExecutor.shutdown();
		}
	}

	/**
	 * Single run with seed 0 and logging on whose result is discarded; it does not clear non-root
	 * parameters first.
	 */
	protected void warmUp(int executionFinishCount, int totalExecutionSum, OptimizationParameters optParams) throws Exception {
		loadIPNECSpecialParams(0, optParams);

		ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> procedure = this
				.newProcedureContainer(true);
		log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
		this.readyForProgressUpdating(procedure, executionFinishCount, totalExecutionSum);
		procedure.exec();

		cleanJVMSpace();
	}

	/**
	 * Polls a running tester's progress and maps it onto the whole series of runs, writing the
	 * result to the enclosing service.
	 */
	private class ProgressUpdatee implements Runnable {
		private RealtimeProgressUpdating updater;
		private int totalProcedureNumber;
		private int currentProcedureNumber;

		@Override
		public void run() {
			// The updater gets this object, and the one-second timed wait means the loop re-reads
			// progress at least once a second even if no notify arrives.
			this.updater.setProgressUpdatee(this);
			// The thread ends only once the tester reports progress of 1 or more.
			while (this.updater.getProgress() < 1) {
				synchronized (this) {
					try {
						this.wait(1000L);
					} catch (InterruptedException e) {
						log.error("", e);
					}
				}
				ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService.this.setProgress(this.calculateProgress());
			}
		}

		/**
		 * Each run owns an equal share of the total; with 6 runs, run index 2 and tester progress
		 * 0.5, this gives 0.5/6 + 2/6 ≈ 0.417.
		 */
		private double calculateProgress() {
			double procedureProgress = this.updater.getProgress();
			return ((1.0 / this.totalProcedureNumber) * procedureProgress)
					+ ((double) this.currentProcedureNumber / this.totalProcedureNumber);
		}

		public ProgressUpdatee(final RealtimeProgressUpdating updater, final int totalProcedureNumber, final int currentProcedureNumber) {
			this.updater = updater;
			this.totalProcedureNumber = totalProcedureNumber;
			this.currentProcedureNumber = currentProcedureNumber;
		}
	}

	/**
	 * 加载IPNEC特有的参数信息
	 */
	protected void loadIPNECSpecialParams(int randomSeed, OptimizationParameters optParams) throws CloneNotSupportedException {
		// 随机种子
		this.getProcedureParameters().setNonRootParameter("randomInstance", new Random(randomSeed));

		// Nested Equivalence Class Merger
		NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?> merger = null;
		// If loading the merger or creating the calculation throws, the error is logged and the
		// method returns. randomInstance stays set, but the merger, previous-reduct data and
		// optimization parameters are skipped.
		try {
			merger = optimizationParametersLoader4IPNEC.getNestedEquivalentClassMerger(new String[] { "[IP-NEC] ", "[IP-REC] " },
					this.getProcedureExtraSetting().getSettingItems());
			// A new calculation instance is created reflectively from "calculationClass" through
			// its no-arg constructor each time this method runs.
			this.getProcedureParameters().setNonRootParameter("calculation",
					((Class<?>) this.getProcedureParameters().get("calculationClass")).newInstance());
		} catch (Exception e) {
			log.error("", e);
			return;
		}
		// The merger parameter is set only when the loader returned one.
		if (merger != null) {
			this.getProcedureParameters().setNonRootParameter("ipnecEquivalentClassMerger", merger);
		}

		// 其他需要特定处理的参数
		if (this.reductMemory != null) {
			// The nested-class build receives clone() results rather than the objects held by
			// reductMemory.
			Collection<EquivalentClass> equClasses = new LinkedList<EquivalentClass>();
			for (EquivalentClass equClass : this.reductMemory.getNewEquClasses()) {
				equClasses.add(equClass.clone());
			}
			// Groups the previous step's new equivalence classes by the previous reduct's
			// attributes into nested equivalence classes keyed by IntArrayKey.
			Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previousCollection = NestedEquivalentClassBasedAlgorithm.Basic
					.nestedEquivalentClass(equClasses, new IntegerArrayIterator(this.reductMemory.getReduct())).getNestedEquClasses();
			this.getProcedureParameters().setNonRootParameter("previousReduct", this.reductMemory.getReduct());
			// Sig is narrowed with intValue, so any fractional part of the previous significance
			// is dropped.
			this.getProcedureParameters().setNonRootParameter("previousReductSig", this.reductMemory.getReductSig().intValue());
			this.getProcedureParameters().setNonRootParameter("previousCollectionItem", previousCollection);
		}

		// final parameters
		this.getProcedureParameters().setNonRootParameter("optimizationParamaters", optParams.clone());
	}

}
