/*
 * Runs particle swarm optimization feature selection over streaming data with the
 * incremental-partition nested equivalence class strategy, repeats it a given number of times, and
 * returns the shortest distinct reduct found. execute loads IP-NEC settings into the optimization
 * algorithm and may do a warm-up run. Each run then builds a fresh tester through
 * newProcedureContainer, clears non-root parameters, reloads per-run parameters with
 * loadIPNECSpecialParams, runs the tester and merges its results into a map keyed by reduct. A
 * one-thread executor running ProgressUpdatee scales each tester's progress into the overall
 * share. Optional CSV records and reports are written under ./result and ./.
 */
package featureselection.front.web.service.optimization.particleSwarmOptimization;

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
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.GeneticAlgorithmReductMiningStrategy;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.ReductionParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;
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

import tester.impl.optimization.particleSwarmOptimization.ParticleSwarmOptimizationNECStreamFeatureSelectionTester;
import tester.utils.ProcedureUtils;

/**
 * 基于IPNEC的特征选择服务管理器
 */
public class ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService<Sig extends Number, FI extends FeatureImportance<Sig>> extends ProcedureExecutionService<ReductionResult4Streaming<Sig>, ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ?extends Position<?>, ? extends FitnessValue<?>>> implements GeneticAlgorithmReductMiningStrategy, NestedEquivalentClassBasedStrategy
{
	private final static Logger log = LoggerFactory.getLogger(ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService.class);
	/**
	 * Prefix for every CSV file name written by execute, so all files from this service sort
	 * together.
	 */
	public static final String OUT_FILE_PREFIX_PARTICLE_SWARM = "[ParticleSwarmOpt]";

	/**
	 * Static, so one loader is shared by all instances; it both configures the optimization
	 * algorithm and supplies the equivalence class merger.
	 */
	private static final OptimizationParametersLoader4IPNEC optimizationParametersLoader4IPNEC = new OptimizationParametersLoader4IPNEC();

	/**
	 * 新增对象的待约简
	 */
	private int[] executeAttributes;

	/**
	 * IPNEC分组序号
	 */
	protected String groupID;

	/**
	 * 约简缓存对象历史
	 */
	private final ReductionResult4Streaming<?> reductMemory;

	public ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService(DatasetInfo datasetInfo, int[] executeAttributes, ProcedureParameters procedureParameters, ReductionResult4Streaming<?> reductMemory, boolean logOn)
	{
		super(ProcedureUtils.ShortName.optimizationAlgorithm(procedureParameters), datasetInfo, procedureParameters, StatisticsUtils.Title.Optimization.GeneticAlgorithm.individualTitles(), StatisticsUtils.Title.Optimization.GeneticAlgorithm.summaryTitles());
		this.executeAttributes = executeAttributes;
		this.reductMemory = reductMemory;
		// Tags individual records so rows from one service instance can be grouped; the current
		// millisecond count is written as decimal digits and reversed, so a count of 12345 would
		// give "54321".
		groupID = new StringBuilder(System.currentTimeMillis()+"").reverse().toString();
	}

	/**
	 * Builds a tester and, when extra settings exist, may swap sub-containers. For each component
	 * key it looks up a setting under that key with the "[PSO] " prefix. It acts only when the
	 * setting is a ProcedureContainer subclass, which must have a (ProcedureParameters, boolean)
	 * constructor. Other components keep their defaults.
	 */
	@Override
	public ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ?, ?> newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
	{
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");

		// 配置特征选择测试器
		ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ?, ?> tester = new ParticleSwarmOptimizationNECStreamFeatureSelectionTester(this.getProcedureParameters(), logOn);
		if (this.getProcedureExtraSetting() != null)
		{
			Object setValue;
			Class<?> clazz;
			ProcedureContainer<?> container;
			for (String procedureKey : tester.getComponentMap().keySet())
			{
				setValue = CollectionUtils.searchWithPrefix(this.getProcedureExtraSetting().getSettingItems(), procedureKey, new String[] { "[PSO] " });
				// The setting value must be a Class object, otherwise this cast throws
				// ClassCastException before the subclass check runs.
				if (setValue != null && ProcedureContainer.class.isAssignableFrom(clazz = (Class<?>) setValue)) // 设置之
				{
					container = (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(this.getProcedureParameters(), logOn);

					// Only the first sub-container key is replaced; an empty sub-container map
					// makes next() throw NoSuchElementException.
					String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();

					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		}
		LoggerUtil.printLine(log, "-", 50);

		return tester;
	}

	/**
	 * Builds the per-run record rows. currentTime is passed by execute as the 1-based run number,
	 * and groupID ties together all rows from this instance.
	 */
	public PlainRecord[] generatePlainRecord(ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ?, ?> tester, int times, int currentTime, int[] attributes, int randomSeed)
	{
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);

		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadIndividualRecord
				(
						this.groupID,
						this.individualTitle,
						this.getDatasetInfo(),
						attributes,
						times,
						currentTime,
						randomSeed,
						this.procedureParameters, // ProcedureParameters
						tester.description(), // Description
						statistics, // Statistics
						tester.getTimeDetailByTags(), // TimeDetails
						tester
				);
	}

	/**
	 * Builds the one summary row written after all runs, from the last run's statistics and the
	 * storage that holds every run.
	 */
	public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics, String containerShortName, ExecutionInfoStorage<OptimizationReduct> executionInfoStorage)
	{
		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadSummaryRecord
				(
						this.summaryTitle,
						this.getDatasetInfo(),
						attributes,
						this.procedureParameters, // ProcedureParameters
						containerShortName,
						statistics, // Statistics
						executionInfoStorage
				);
	}

	/**
	 * Returns the shortest distinct reduct over all runs, or null when no run produced a result,
	 * for example when times is 0.
	 */
	@Override
	public ReductionResult4Streaming<Sig> execute(Collection<int[]> attributesList, boolean warmup, int times, boolean randomSeedFixed, boolean output, boolean outputReports) throws Exception
	{
		// The key is spelled "optimizationParamaters" and must match the key that
		// loadIPNECSpecialParams and the loop set.
		ReductionParameters<Integer, ?, ?> optParams = (ReductionParameters<Integer, ?, ?>) this.getProcedureParameters().get("optimizationParamaters");
		OptimizationAlgorithm redAlg = optParams.getOptimizationAlgorithm();

		// Array sized to the condition attribute count, built with start value 1 and step 1; it is
		// used only in the written records.
		int[] allAttributes = ArrayUtils.initIncrementalValueIntArray(this.getDatasetInfo().getConditionAttributeSize(), 1, 1);
		// With warm-up, one extra slot is counted so progress covers it: times 3 gives 4 slots,
		// warm-up takes slot 0 and the runs take slots 1 to 3.
		int executionFinishCount = 0, totalExecutionSum = warmup ? times + 1 : times;

		Map<String, Object> statistics = null;
		ExecutionInfoStorage<OptimizationReduct> executionInfoStorage = new ExecutionInfoStorage<OptimizationReduct>(times, 0);
		ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ?extends Position<?>, ? extends FitnessValue<?>> procedure = null;
		ReductionResult4Streaming<Sig>[] testerResut;
		Map<IntArrayKey, Collection<OptimizationReduct>> redMap;
		// Sized for one entry per particle per run.
		Map<IntArrayKey, ReductionResult4Streaming<Sig>> resultCollector = new HashMap<>(times * optParams.getPopulation());

		/** 配置参数 */
		this.getProcedureParameters().set(true, "attributes", this.executeAttributes);

		// 流数据加载
		optimizationParametersLoader4IPNEC.loadOptimizationReductAlgorithm(new String[] { "[IP-NEC] " }, this.getProcedureExtraSetting().getSettingItems(), (IncrementalPartitionNestedEquivalentClassBasedOptimization) redAlg);

		if (warmup)
		{
			// Post-increment gives the warm-up slot 0 and moves the counter for the first real
			// run.
			warmUp(executionFinishCount++, totalExecutionSum, optParams);
		}

		for (int t = 0, randomSeed; t < times; t++)
		{
			// The seed equals the run index, so runs differ from each other and repeat the same
			// way across executions.
			randomSeed = t;
			procedure = this.newProcedureContainer(false);
			// Clears the previous run's per-run parameters before they are reloaded for this run.
			this.getProcedureParameters().deleteNonRootParameters();
			loadIPNECSpecialParams(randomSeed, optParams);
			this.getProcedureParameters().setNonRootParameter("optimizationParamaters", optParams.clone());

			// The percent is taken before the run, so t = 1 with times = 4 logs 25.00.
			log.info("{} execute {} {}/{} time... {} %", ProcedureUtils.ShortName.optimizationAlgorithm(this.getProcedureParameters()), procedure.shortName(), t + 1, times, String.format("%.2f", 100d * t / times));
			readyForProgressUpdating(procedure, executionFinishCount++, totalExecutionSum);

			testerResut = (ReductionResult4Streaming<Sig>[]) procedure.exec();
			// Final reducts are read back from the shared parameters after the run, under
			// "redFinally".
			redMap = (Map<IntArrayKey, Collection<OptimizationReduct>>) this.getProcedureParameters().get("redFinally");
			// Testers that do not compute statistics get an empty map, so the recorders always
			// receive a map.
			statistics = procedure != null && procedure instanceof StatisticsCalculated ? ProcedureUtils.Statistics.combineProcedureStatics(procedure) : new HashMap<String, Object>(0);

			log.info(LoggerUtil.spaceFormat(1, "Generated {} reduct(s)."), testerResut.length);
			// Reducts already collected by an earlier run keep their first result.
			collectResults4IPNECStream(testerResut, resultCollector);

			if (output)
			{
				executionInfoStorage.store(t, randomSeed, procedure, redMap, statistics, null);
				PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_PARTICLE_SWARM + "Core Iteration Infos.csv", StatisticsUtils.Title.Optimization.IterationInfos.individualTitles(), generatePlainRecord4CoreIterationInfos(procedure));
				PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_PARTICLE_SWARM + "All Records.csv", this.getIndividualTitle(), generatePlainRecord(procedure, times, t + 1, allAttributes, t));
			}

			cleanJVMSpace();
		}

		// Ties are broken by HashMap iteration order: with lengths 5, 3 and 3, either length-3
		// result may be returned.
		ReductionResult4Streaming<Sig> mainReduct = resultCollector.isEmpty() ? null : resultCollector.values().stream().min((r1, r2) -> r1.getReduct().length - r2.getReduct().length).get();

		if (output)
		{
			// Turns each component's summed time into a per-run average, truncated by the long
			// cast: 1000 over 3 runs gives 333.
			for (Map.Entry<String, Long> timeDetail : executionInfoStorage.getComponentTagSumTimeMap().entrySet())
			{
				timeDetail.setValue((long) (timeDetail.getValue() / (double) times));
			}

			// Uses the statistics and tester short name of the last run only.
			PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_PARTICLE_SWARM + "Summary.csv", this.summaryTitle, new PlainRecord[] { generatePlainRecord(allAttributes, statistics, procedure.shortName(), executionInfoStorage) });

			if (outputReports)
			{
				ReportRecorder.saveAverageExecTimeReports(new File("./"), this.getDatasetInfo().getDatasetName(), getAlgorithmShortName(), executionInfoStorage.getContainerReports());
				// Flattens the reduct keys of every run into one collection for the reduct summary
				// report.
				ReportRecorder.saveReductsSummary4SpecificAlgorithm(getAlgorithmShortName(), this.getDatasetInfo(), (Collection) executionInfoStorage.getRedCollector().values().stream().flatMap(map -> map.keySet().stream()).collect(Collectors.toList()));
			}
		}

		return mainReduct;
	}

	/**
	 * 收集IPNEC约简集合
	 *
	 * @param testerResult
	 * @param resultCollector
	 */
	protected void collectResults4IPNECStream(ReductionResult4Streaming<Sig>[] testerResult, Map<IntArrayKey, ReductionResult4Streaming<Sig>> resultCollector)
	{
		for (ReductionResult4Streaming<Sig> each : testerResult)
		{
			// putIfAbsent keeps the first result for each reduct, keyed by its attribute array.
			resultCollector.putIfAbsent(new IntArrayKey(each.getReduct()), each);
		}
	}

	/**
	 * 准备处理进度
	 */
	protected void readyForProgressUpdating(ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ?extends Position<?>, ? extends FitnessValue<?>> procedure, int executionFinishCount, int totalExecutionSum)
	{
		// An executor is made only when the tester reports realtime progress. One thread and a
		// SynchronousQueue mean it runs exactly this one task.
		ThreadPoolExecutor threadPoolExecutor = procedure instanceof RealtimeProgressUpdating ? new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) : null;
		if (threadPoolExecutor != null)
		{
			threadPoolExecutor.execute(new ProgressUpdatee((RealtimeProgressUpdating) procedure, totalExecutionSum, executionFinishCount));
			// shutdown lets the progress task keep running to its end but accepts no new tasks, so
			// the thread ends once progress reaches 1.
			threadPoolExecutor.shutdown();
		}
	}

	/**
	 * Runs one extra tester with logging on and seed 0 and discards its result. It does not clear
	 * non-root parameters first, and it loads them before building the tester.
	 */
	protected void warmUp(int executionFinishCount, int totalExecutionSum, OptimizationParameters optParams) throws Exception
	{
		loadIPNECSpecialParams(0, optParams);

		ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ?extends Position<?>, ? extends FitnessValue<?>> procedure = this.newProcedureContainer(true);
		log.info(this.getClass().getSimpleName() + " execute WARM UP {}", procedure.shortName());
		this.readyForProgressUpdating(procedure, executionFinishCount, totalExecutionSum);
		procedure.exec();
		cleanJVMSpace();
	}

	/**
	 * Polls one tester's progress and publishes the overall progress to the outer service until
	 * the tester reports completion.
	 */
	private class ProgressUpdatee implements Runnable
	{
		private RealtimeProgressUpdating updater;
		private int totalProcedureNumber;
		private int currentProcedureNumber;

		@Override
		public void run()
		{
			// Registers this object with the tester before polling, so the tester can refer back
			// to it while running.
			this.updater.setProgressUpdatee(this);
			double currentProgress = 0.;

			while (currentProgress < 1.)
			{
				synchronized (this)
				{
					try
					{
						// Returns after 100 ms or earlier when notified on this object, so the
						// loop polls at least ten times a second.
						this.wait(100);
					} catch (InterruptedException e)
					{
						log.error("", e);
						// Restores the interrupt flag and stops polling, so overall progress is no
						// longer updated for this run.
						Thread.currentThread().interrupt();
						return;
					}
				}

				// Progress is pushed before the exit check, so the final value (1 for the tester)
				// is also published.
				ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService.this.setProgress(this.calculateProgress());
				currentProgress = this.updater.getProgress();
			}
		}

		/**
		 * 计算总进度
		 *
		 * @return
		 */
		private double calculateProgress()
		{
			// Each slot gets an equal share: with 4 slots, slot 1 and tester progress 0.5 give
			// 0.25 × 0.5 + 1/4 = 0.375.
			double procedureProgress = this.updater.getProgress(); // 当前的procedure进度
			return 1. / this.totalProcedureNumber * procedureProgress + (double) this.currentProcedureNumber / this.totalProcedureNumber;
		}

		public ProgressUpdatee(final RealtimeProgressUpdating updater, final int totalProcedureNumber, final int currentProcedureNumber)
		{
			this.updater = updater;
			this.totalProcedureNumber = totalProcedureNumber;
			this.currentProcedureNumber = currentProcedureNumber;
		}
	}

	/**
	 * 加载 IPNEC算法的特定参数
	 *
	 * @param randomSeed
	 * @param optParams
	 * @throws CloneNotSupportedException
	 */
	@SuppressWarnings("unchecked")
	protected void loadIPNECSpecialParams(int randomSeed, OptimizationParameters optParams) throws CloneNotSupportedException
	{
		// setNonRootParameter参数
		this.getProcedureParameters().setNonRootParameter("randomInstance", new Random(randomSeed));

		// Also sets a new Random seeded for the run before this. If getting the merger or
		// instantiating the calculation fails, the error is logged and the method returns, so the
		// previous reduct data and optimization parameters are not set for that run.
		NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?> merger = null;
		try
		{
			merger = optimizationParametersLoader4IPNEC.getNestedEquivalentClassMerger(new String[] { "[IP-NEC] " }, this.getProcedureExtraSetting().getSettingItems());
			// The calculation class is created with its no-argument constructor, so it needs an
			// accessible one.
			this.getProcedureParameters().setNonRootParameter("calculation", ((Class<FI>) this.getProcedureParameters().get("calculationClass")).newInstance());
		} catch (Exception e)
		{
			log.error("", e);
			return;
		}

		// IPNEC
		if (merger != null)
		{
			// Set only when the loader returned a merger; otherwise the parameter is left absent.
			this.getProcedureParameters().setNonRootParameter("ipnecEquivalentClassMerger", merger);
		}

		// With a held streaming result, the run starts from its equivalence classes regrouped by
		// its reduct.
		if (reductMemory != null)
		{
			Collection<EquivalentClass> equClasses = new LinkedList<>();

			for (EquivalentClass equClass : reductMemory.getNewEquClasses())
			{
				// Works on clones, so the grouping below does not touch the classes held in
				// reductMemory.
				equClasses.add((EquivalentClass) equClass.clone());
			}

			// Groups the cloned classes into nested classes by the previous reduct's attributes,
			// taken in array order.
			Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previousCollection = (Map) NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass(equClasses, new IntegerArrayIterator(reductMemory.getReduct())).getNestedEquClasses();

			this.getProcedureParameters().setNonRootParameter("previousReduct", reductMemory.getReduct());
			// intValue truncates a non-integer significance, so a Double of 2.7 is stored as 2.
			this.getProcedureParameters().setNonRootParameter("previousReductSig", reductMemory.getReductSig().intValue());
			this.getProcedureParameters().setNonRootParameter("previousCollectionItem", previousCollection);
		}

		// Stored under the same misspelled key that execute reads and sets again after this
		// method.
		this.getProcedureParameters().setNonRootParameter("optimizationParamaters", optParams.clone());
	}
}
