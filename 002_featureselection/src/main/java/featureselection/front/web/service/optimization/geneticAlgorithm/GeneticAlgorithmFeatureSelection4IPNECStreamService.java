/*
 * Repeats a genetic algorithm reduction over streaming data with the incremental-partition nested
 * equivalent class strategy and returns the shortest reduct found. execute configures the IP-NEC
 * algorithm from extra settings and may run a warm-up. Before each run it clears non-root
 * parameters, and loadIPNECSpecialParams reseeds the random source and reloads the calculation,
 * the merger and any previous streaming result. A fresh tester from newProcedureContainer then
 * runs. Results are pooled by reduct, CSVs are written when output is on, and a ProgressUpdatee
 * thread may report overall progress.
 */
package featureselection.front.web.service.optimization.geneticAlgorithm;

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
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.GeneticAlgorithmReductMiningStrategy;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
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
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmNECStreamingFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class GeneticAlgorithmFeatureSelection4IPNECStreamService<
Sig extends Number,
FI extends NestedEquivalentClassBasedStreamingDataCalculation<Sig, ? extends NestedEquivalentClassesMergerParameters>
,Chr extends Chromosome<?>>
extends ProcedureExecutionService<ReductionResult4Streaming<Sig>, GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr,FitnessValue<?>>>
implements GeneticAlgorithmReductMiningStrategy,NestedEquivalentClassBasedStrategy{
	
	/**
	 * Shared by the outer class and ProgressUpdatee for error logging.
	 */
	private static final Logger log = LoggerFactory.getLogger(GeneticAlgorithmFeatureSelection4IPNECStreamService.class);
	public static final String OUT_FILE_PREFIX_GENETIC = "[GeneticAlgorithm]";
	/**
	 * One loader instance for all services; execute uses it to configure the reduction algorithm,
	 * and loadIPNECSpecialParams uses it to obtain the merger.
	 */
	private static final OptimizationParametersLoader4IPNEC optimizationParametersLoader4IPNEC = new OptimizationParametersLoader4IPNEC();
	/**
	 * Written into the "attributes" parameter at the start of execute.
	 */
	private int[] executeAttributes;
	protected String groupID;
	/**
	 * Result of an earlier streaming reduction. When non-null, loadIPNECSpecialParams seeds every
	 * run with its reduct, significance and nested classes.
	 */
	private final ReductionResult4Streaming<?> reductMemory;
	
	public GeneticAlgorithmFeatureSelection4IPNECStreamService(
			DatasetInfo datasetInfo,
			int[] executeAttributes,
			ProcedureParameters procedureParameters,
			ReductionResult4Streaming<?> reductMemory,
			boolean logOn) {
		super(ProcedureUtils.ShortName.optimizationAlgorithm(procedureParameters), datasetInfo, procedureParameters, StatisticsUtils.Title.Optimization.GeneticAlgorithm.individualTitles(),
				StatisticsUtils.Title.Optimization.GeneticAlgorithm.summaryTitles());
		this.executeAttributes = executeAttributes;
		this.reductMemory = reductMemory;
		// The millisecond clock rendered in reverse, e.g. "12345" becomes "54321"; it tags the
		// individual records of this service instance.
		groupID = new StringBuilder(System.currentTimeMillis()+"").reverse().toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr,FitnessValue<?>> newProcedureContainer(boolean logOn)
	throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
	NoSuchMethodException, SecurityException {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");
		GeneticAlgorithmNECStreamingFeatureSelectionTester<FI,  Sig, ?, Chr,FitnessValue<?>> tester = new GeneticAlgorithmNECStreamingFeatureSelectionTester<FI,  Sig, Object, Chr, FitnessValue<?>>(getProcedureParameters(), logOn);
		if(getProcedureExtraSetting() != null) {
			for(String procedureKey : tester.getComponentMap().keySet()) {
				// The setting key is searched through searchWithPrefix with the "[GA] " prefix.
				// The found value is cast to Class, so a non-Class value fails here with
				// ClassCastException.
				Class<?> clazz = (Class<?>)CollectionUtils.searchWithPrefix(getProcedureExtraSetting().getSettingItems(), procedureKey, new String[]{"[GA] "});
				
				if(clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
					ProcedureContainer<?> container = (ProcedureContainer<?>)clazz.getConstructor(ProcedureParameters.class, boolean.class)
							.newInstance(getProcedureParameters(), logOn);
					// Only the first sub-container key of the component is replaced with the
					// reflectively built container.
					String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		}
		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}
	
	public PlainRecord[] generatePlainRecord(GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr,FitnessValue<?>> tester, int times, int currentTime, int[] attributes, int randomSeed) {
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
		return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadIndividualRecord(groupID, individualTitle, getDatasetInfo(), attributes,
				times, currentTime, randomSeed, procedureParameters, tester.description(), statistics, tester.getTimeDetailByTags(), tester);
	}
	
	public PlainRecord generatePlainRecord(int[] attributes,
			Map<String, Object> statistics, String containerShortName,
			ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadSummaryRecord(summaryTitle, getDatasetInfo(), attributes, procedureParameters, containerShortName, statistics, executionInfoStorage);
	}

	@Override
	public ReductionResult4Streaming<Sig> execute(Collection<int[]> attributesList, boolean warmup, int times,
			boolean randomSeed, boolean output, boolean outputReports)
					throws Exception {
		
		// The "optimizationParamaters" entry must hold ReductionParameters. The algorithm inside
		// it is cast to the incremental-partition optimization below, and any other algorithm type
		// throws ClassCastException.
		ReductionParameters<FI, Sig, ?, Chr,FitnessValue<?>> optParams =
				(ReductionParameters<FI, Sig, ?, Chr,FitnessValue<?>>)getProcedureParameters().get("optimizationParamaters");
		OptimizationAlgorithm redAlg = optParams.getOptimizationAlgorithm();
		// Sized to the condition attribute count. The per-run and summary records receive this
		// array, not executeAttributes.
		int[] allAttributes = ArrayUtils.initIncrementalValueIntArray(getDatasetInfo().getConditionAttributeSize(),1,1);
		int executionFinishCount = 0;
		// Counts the warm-up as one extra execution for progress. With times 5 and warmup, the
		// total is 6: the warm-up uses index 0 and the runs use 1 to 5.
		int totalExecutionSum = warmup? times+1: times;
	  
	  	GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr,FitnessValue<?>> procedure = null;
	  	
	  	//  SETTING TEMP PARAMETERS SIGNAL ===================================================================================
	  	getProcedureParameters().set(true, "attributes", this.executeAttributes);
	  	
	  	
	  	optimizationParametersLoader4IPNEC.loadOptimizationReductAlgorithm(new String[]{"[IP-NEC] "}, 
				getProcedureExtraSetting().getSettingItems(), (IncrementalPartitionNestedEquivalentClassBasedOptimization)redAlg);
	  	
		if (warmup)
			warmUp(executionFinishCount++, totalExecutionSum, optParams);
		 
	  	Map<String, Object>	statistics = null;
	  	ExecutionInfoStorage<OptimizationReduct> executionInfoStorage = new ExecutionInfoStorage<OptimizationReduct>(times, 0);
	  	// Sized for up to one distinct reduct per individual per run, i.e. times multiplied by
	  	// population.
	  	Map<IntArrayKey, ReductionResult4Streaming<Sig>> resultCollector = new HashMap<IntArrayKey, ReductionResult4Streaming<Sig>>(times*optParams.getPopulation()); 
		for (int t = 0; t < times; t++) {
			int randomSeedValue = 0;
			procedure = newProcedureContainer(false);
			// The seed equals the run index, so run t is reproducible with Random(t) across
			// invocations.
			randomSeedValue = t;
			// Clearing non-root parameters first stops a run from seeing values left by the
			// previous run, such as the last previousReduct or calculation.
			getProcedureParameters().deleteNonRootParameters();
			loadIPNECSpecialParams(randomSeedValue, optParams);
			getProcedureParameters().setNonRootParameter("optimizationParamaters", optParams.clone());
			
			// The percentage is the share of completed runs before this one; with t 1 and times 4
			// it prints "25.00".
			log.info("{} execute {} {}/{} time... {} %", ProcedureUtils.ShortName.optimizationAlgorithm(getProcedureParameters()), procedure.shortName(), t + 1, times, String.format("%.2f", ((double) t / times) * 100));

			readyForProgressUpdating(procedure, executionFinishCount++, totalExecutionSum);
			
			ReductionResult4Streaming<Sig>[] testerResut = (ReductionResult4Streaming<Sig>[]) procedure.exec();
			// "redFinally" is read from the parameters after exec, so it reflects what the tester
			// stored during this run.
			Map<IntArrayKey, Collection<OptimizationReduct>> redMap = (Map<IntArrayKey, Collection<OptimizationReduct>>)getProcedureParameters()
					.get("redFinally");
			
			// Testers that do not implement StatisticsCalculated contribute an empty map instead
			// of combined statistics.
			statistics = procedure != null && procedure instanceof StatisticsCalculated
					? ProcedureUtils.Statistics.combineProcedureStatics(procedure)
							: new HashMap<>(0);
			collectResults4IPNECStream(testerResut, resultCollector);
			if (output) {
				executionInfoStorage.store(t, randomSeedValue, procedure, redMap, statistics, null);
				PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_GENETIC + "Core Iteration Infos.csv",
						StatisticsUtils.Title.Optimization.IterationInfos.individualTitles(),
						generatePlainRecord4CoreIterationInfos(procedure));
				PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_GENETIC + "All Records.csv",
						getIndividualTitle(), generatePlainRecord(procedure, times, t + 1, allAttributes, t));
			}
			// Runs after each execution, so one run's tester and results are released before the
			// next starts.
			cleanJVMSpace();
		}
		
		// Picks the collected result with the fewest reduct attributes. With lengths 4, 3 and 5,
		// the length-3 result wins; ties fall to HashMap iteration order. It is null when nothing
		// was collected.
		ReductionResult4Streaming<Sig> mainReduct =	resultCollector.isEmpty()? null : resultCollector.values().stream().min((r1,r2) -> r1.getReduct().length - r2.getReduct().length).get(); 
		
		if (output) {
			// Turns summed component times into per-run averages in place with truncation, e.g.
			// 1000 over 3 runs gives 333.
			for (Map.Entry<String, Long> timeDetail : executionInfoStorage.getComponentTagSumTimeMap().entrySet())
				timeDetail.setValue((long) ((double) timeDetail.getValue() / times));

			PlainRecorder.saveAFileRecords(new File("./result"), OUT_FILE_PREFIX_GENETIC + "Summary.csv",
					summaryTitle,
					new PlainRecord[] {generatePlainRecord(allAttributes, statistics, procedure.shortName(), executionInfoStorage)});
			if (outputReports) {
				ReportRecorder.saveAverageExecTimeReports(new File("./"), getDatasetInfo().getDatasetName(),
							getAlgorithmShortName(), executionInfoStorage
							.getContainerReports());
				ReportRecorder.saveReductsSummary4SpecificAlgorithm(getAlgorithmShortName(),
						getDatasetInfo(),
						(Collection)executionInfoStorage.getRedCollector().values().stream()
						.flatMap(map -> map.keySet().stream())
						.collect(Collectors.toList()));
			}
		}
		
		return mainReduct;
	}
	
	protected void collectResults4IPNECStream(
			ReductionResult4Streaming<Sig>[] testerResult,
			Map<IntArrayKey,ReductionResult4Streaming<Sig>> resultCollector){
		
		// putIfAbsent keeps the first result seen for each distinct reduct array, so later runs
		// with the same reduct do not overwrite it.
		for(ReductionResult4Streaming<Sig> each : testerResult)
			resultCollector.putIfAbsent(new IntArrayKey(each.getReduct()), each);
	}
	
	
	protected void readyForProgressUpdating(final GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr,FitnessValue<?>> procedure, final int executionFinishCount,
			final int totalExecutionSum){
		// The pool has one thread and a SynchronousQueue, so the single task is handed straight to
		// a new worker thread. Testers without RealtimeProgressUpdating get no tracking.
		java.util.concurrent.ThreadPoolExecutor threadPoolExecutor = procedure instanceof RealtimeProgressUpdating
				? new java.util.concurrent.ThreadPoolExecutor(1, 1, 60L,
						java.util.concurrent.TimeUnit.SECONDS,
						new java.util.concurrent.SynchronousQueue<>())
				: null;
		if (threadPoolExecutor != null){
			threadPoolExecutor.execute(
					new ProgressUpdatee((RealtimeProgressUpdating) procedure, totalExecutionSum, executionFinishCount));
			// shutdown lets the submitted task run to completion without blocking the caller, and
			// no further tasks are accepted.
			threadPoolExecutor.shutdown();
		}
	}
	
	/**
	 * Runs one throwaway execution with seed 0 and logging on; its results are not collected or
	 * recorded.
	 */
	protected void warmUp(int executionFinishCount,int totalExecutionSum, OptimizationParameters optParams)throws Exception{
		loadIPNECSpecialParams(0,optParams);
		GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr,FitnessValue<?>> procedure = null;
		procedure = newProcedureContainer(true);
		log.info(this.getClass().getSimpleName()+" execute WARM UP {}",procedure.shortName());
		readyForProgressUpdating(procedure, executionFinishCount, totalExecutionSum);
		procedure.exec();
		cleanJVMSpace();
	}
	
	/**
	 * Progress poller bound to one tester. It converts the tester's own progress into the
	 * service's overall progress across all executions, warm-up included.
	 */
	private class ProgressUpdatee implements Runnable {
		private RealtimeProgressUpdating updater;
		private int totalProcedureNumber;
		private int currentProcedureNumber;
		
		public void run(){
			// Registers itself with the tester, whose code may then signal this object's monitor.
			updater.setProgressUpdatee(this);
			double procedureProgress = 0.0;
			while(procedureProgress<1.0){
				synchronized(this){
					try{
						// Waits up to 100 ms per round, or less if notified, before reading the
						// progress again. The loop ends once progress reaches 1.0.
						this.wait(100L);
					}catch(InterruptedException e){
						log.error("",e);
						// Restores the interrupt flag and stops polling, leaving the last reported
						// progress in place.
						Thread.currentThread().interrupt();
						return;
					}
				}
				procedureProgress = updater.getProgress();
				GeneticAlgorithmFeatureSelection4IPNECStreamService.this.setProgress(
						calculateProgress());
			}
		}
		
		/*
		 * 未完成的实验算法总进度：  <br>
		 * (1 / totalProcedureNumber) * updater.getProgress() + <br>
		 * (currentProcedureNumber / totalProcedureNumber)
		 */
		private double  calculateProgress(){
			// Re-reads progress instead of reusing the loop's value. With total 6, current 2 and
			// progress 0.5, the result is 0.5/6 + 2/6 ≈ 0.417.
			double procedureProgress = updater.getProgress();
			return ((1d / totalProcedureNumber) * procedureProgress) +
					((double) currentProcedureNumber / totalProcedureNumber);
		}
		
		public ProgressUpdatee(final RealtimeProgressUpdating updater,
				final int totalProcedureNumber,final int currentProcedureNumber){
			this.updater = updater;
			this.totalProcedureNumber = totalProcedureNumber;
			this.currentProcedureNumber = currentProcedureNumber;
		}
	}
	
	
	protected void loadIPNECSpecialParams(int randomSeed,OptimizationParameters optParams)throws CloneNotSupportedException{
		// Each run gets its own Random built from the given seed, so the run's random choices can
		// be repeated.
		getProcedureParameters().setNonRootParameter(
				"randomInstance"
				, new Random(randomSeed));
		
		NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?> merger = null;
		try{
			// The merger lookup uses the "[IP-NEC]" prefix without a trailing space, unlike the
			// "[IP-NEC] " prefix used in execute.
			merger = optimizationParametersLoader4IPNEC.getNestedEquivalentClassMerger
					(new String[]{"[IP-NEC]"}, 
							getProcedureExtraSetting().getSettingItems());
			// A new calculation object is instantiated from the "calculationClass" parameter for
			// every call, so runs do not share calculation state.
			getProcedureParameters().setNonRootParameter("calculation",
					((Class<?>)(getProcedureParameters()
							.get("calculationClass")))
					.newInstance());
		}catch(Exception e){
			log.error("",e);
			// On any failure, the merger, the previous-result parameters and
			// optimizationParamaters are left unset for this call.
			return;
		}
		
		// A null merger leaves "ipnecEquivalentClassMerger" absent rather than set to null.
		if(merger != null)
			getProcedureParameters().setNonRootParameter("ipnecEquivalentClassMerger",
				merger);
		
		if(this.reductMemory != null){
			// Nests cloned equivalent classes, so the classes stored in reductMemory are not the
			// ones grouped by the previous reduct.
			Collection<EquivalentClass> equClasses = new LinkedList<EquivalentClass>();
			for(EquivalentClass equClass : this.reductMemory.getNewEquClasses())
				equClasses.add(equClass.clone());
			Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previousCollection =
					(Map) NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass(equClasses,
							new IntegerArrayIterator(this.reductMemory.getReduct()))
					.getNestedEquClasses();
			getProcedureParameters().setNonRootParameter("previousReduct", this.reductMemory.getReduct());
			// The significance is stored as an int, so a fractional value such as 3.7 becomes 3.
			getProcedureParameters().setNonRootParameter("previousReductSig", this.reductMemory.getReductSig().intValue());
			getProcedureParameters().setNonRootParameter("previousCollectionItem", previousCollection);
		}
		// Stores a fresh clone of the parameters, so each run works on its own copy.
		getProcedureParameters().setNonRootParameter("optimizationParamaters", optParams.clone());
	}
}
