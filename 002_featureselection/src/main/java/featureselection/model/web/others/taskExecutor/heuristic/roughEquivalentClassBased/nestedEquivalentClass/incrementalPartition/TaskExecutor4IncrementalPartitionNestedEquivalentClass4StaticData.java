/*
 * Runs the incremental-partition nested-equivalent-class quick reduct over a static dataset as one
 * task. prepareExecution must come first: it clears stale feedback and the two IP-NEC entries in
 * the shared storage map, builds dataset info, settings and parameters from the plan, and
 * instantiates the service class by reflection. execute hands the service call to the executor
 * pool and blocks for the result pack. destroyExecution, which needs a successful execute, writes
 * the nested equivalent classes and reduct significance back under the two IP-NEC keys, where the
 * stream-data executor reads them, and returns JSON feedback.
 */
package featureselection.model.web.others.taskExecutor.heuristic.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.ExceptionUtil;
import basic.utils.LoggerUtil;

import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.heuristic.DefaultTaskExecutor4Heuristic;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased.IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskExecutor4IncrementalPartitionNestedEquivalentClass4StaticData<Sig extends Number> extends DefaultTaskExecutor4Heuristic {
	
private static final Logger log = LoggerFactory.getLogger(TaskExecutor4IncrementalPartitionNestedEquivalentClass4StaticData.class);
	
	
	/**
	 * Condition attribute indices passed to the service; set in additionalPrepareExecition from
	 * datasetInfo, so null until preparation reaches that step.
	 */
	private int[] attributes;
	
	/**
	 * Pack from the service; null when the call failed, and read by destroyExecution.
	 */
	private IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> result;
	
	public TaskExecutor4IncrementalPartitionNestedEquivalentClass4StaticData(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	/**
	 * Returns true only if every step succeeds; the first failure records the formatted exception
	 * in error and returns false, skipping later steps.
	 */
	@Override
	public boolean prepareExecution() {
		log.info(LoggerUtil.spaceFormat(1, "Preparing execution..."));
		// * -- cleanup invalid feedback --
		this.feedback = null;
		// * -- cleanup invalid storage --
		this.storage.remove("IP-NEC EquivalentClasses memories");
		// Dropping both IP-NEC entries first keeps an earlier run's classes and significance from
		// remaining in storage after this run fails.
		this.storage.remove("IP-NEC reduct memories");
		// * -- built dataset information --
		this.datasetInfo = analyseDatasetInfo(finalExecutionPlan.getDatasetName(), universes);
		
		// A ClassNotFoundException from commonPrepareExecution ends preparation; datasetInfo,
		// built just above, is needed later by the service constructor and the attribute array.
		try {
			// * -- extract and load parameter to procedureParameters --
			commonPrepareExecution();
		} catch (ClassNotFoundException e) {
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}
		
		// * -- built ProcedureExecutionService instance --
		try {
			// Reflective failures rethrown by buildProcedureExecutionService are recorded in error
			// the same way.
			this.procedureExecutionService = 
					buildProcedureExecutionService(serviceClass, datasetInfo, procedureParameters, procedureSetting);
		} catch (Exception e) {
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}
		
		return additionalPrepareExecition();
	}
	
	
	/**
	 * Builds procedureSetting, then procedureParameters, then adds the basic-settings map under
	 * "FrontBasicSettingsMap"; core information is added only when serviceClass implements
	 * ProcedureExecutionServiceIncludesCoreProcedure, and a null calculation class is passed on
	 * without being logged.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void commonPrepareExecution() throws ClassNotFoundException {
		// * -- analyse algSetting --
		AlgorithmSetting algSetting = finalExecutionPlan.getAlgorithmInfo();

		// * -- extract calculation --
		Class<? extends FeatureImportance<?>> calculationClass = extractCalculationClass(algSetting);
		if (calculationClass != null)
			log.info(LoggerUtil.spaceFormat(1, "Calculation: {}"), calculationClass.getSimpleName());

		// * -- built procedureSetting --
		this.procedureSetting = new ProcedureSetting();
		this.procedureSetting.setSettingItems(extractProcedureSettings(algSetting));

		// * -- built procedureParameters --
		this.procedureParameters = initProcedureParameters(algSetting, universes, calculationClass);
		// *** -- extract front basic settings --
		Map<String, Object> paramMap = extractBasicSettings(algSetting.getSetting().getBasic());
		this.procedureParameters.set(true, "FrontBasicSettingsMap", paramMap);
		// *** -- extract core information and set by procedureParameters --
		if (ProcedureExecutionServiceIncludesCoreProcedure.class.isAssignableFrom(serviceClass))
			setByCoreInProcedureParameter(algSetting, procedureParameters);
	}
	
	/**
	 * 
	 * @param serviceClass
	 * @param datasetInfo
	 * @param procedureParameters
	 * @param procedureSetting
	 * @return built BasicProcedureExecutionService instance;
	 *         exception is thrown if built failed;
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	private static final <ExecService> BasicProcedureExecutionService<?> buildProcedureExecutionService(

			Class<ExecService> serviceClass,
			DatasetInfo datasetInfo,
			ProcedureParameters procedureParameters,
			ProcedureSetting procedureSetting) throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		
		BasicProcedureExecutionService<?> procedureExecutionService;
		try {
			// The service class must have a public (DatasetInfo, ProcedureParameters, boolean)
			// constructor, as getConstructor finds only public ones; true fills the boolean.
			Constructor<?> constructor = serviceClass.getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class);
			procedureExecutionService = (BasicProcedureExecutionService<?>) constructor.newInstance(
					datasetInfo,
					procedureParameters,
					true);
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			log.error("", e);
			e.printStackTrace();
			// Rethrown unchanged so prepareExecution records it in error.
			throw e;
		}
		// * -- extract and load extra setting --
		procedureExecutionService.setProcedureExtraSetting(procedureSetting);
		return procedureExecutionService;
	}

	
	@Override
	protected boolean additionalPrepareExecition() {
		// Sizes the attribute array from the dataset's condition attribute count; this needs
		// datasetInfo, so it runs after the service is built.
		this.attributes = ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1);
		return super.additionalPrepareExecition();
	}

	/**
	 * Submits the service call to executorService and blocks on get(), so the run is synchronous
	 * for the caller. Service exceptions are caught inside call(), stored in error and turned into
	 * null; interruption or executor failure is stored too. Returns true only for a non-null pack.
	 */
	@Override
	public boolean execute(final int execTimes) {
		final IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig> service = 
				(IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig>) procedureExecutionService;
		try {
			this.result = 
					this.executorService.submit(new Callable<IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig>>() {
						@Override
						public IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> call() {
							try {
								// Passes the warm-up flag, run count and prepared attributes; the
								// two trailing flags are fixed.
								return service.execute(warmUp, execTimes, attributes, true, false);
							} catch (Exception e) {
								log.error("", e);
								// Qualified this reaches the outer error field from inside the
								// anonymous Callable.
								TaskExecutor4IncrementalPartitionNestedEquivalentClass4StaticData.this.error = ExceptionUtil.format(e);
								return null;
							}
						}
					}).get();
		} catch (InterruptedException | ExecutionException e) {
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}
		return this.result != null;
	}

	/**
	 * Needs a successful execute, as result is dereferenced at once; overwriting both IP-NEC
	 * entries lets a following stream-data task start from this run's nested classes and
	 * significance.
	 */
	@Override
	public JSONObject destroyExecution() {
		// * -- save result to cache -- 
		this.storage.put("IP-NEC EquivalentClasses memories", this.result.getNestedEquClasses());
		// The feedback then unboxes the reduct into one int[] inside a single-element list, so a
		// reduct of 4, 2 becomes a list holding {4, 2}, paired with the pack's component-tag time
		// map.
		this.storage.put("IP-NEC reduct memories", this.result.getReductSig());
		// * -- build final feedback --
		ExternalExecutionFeedback<Collection<int[]>> feedback = 
				new ExternalExecutionFeedback<Collection<int[]>>(
				Arrays.asList(
						this.result.getReduct().stream().mapToInt(v -> v).toArray()),
				this.result.getComponentTagSumTimeMap());
		// Identifies the result by dataset name, algorithm short name and procedure parameters.
		feedback.loadDataBaseUniqueID(
				datasetInfo.getDatasetName(), 
				procedureExecutionService.getAlgorithmShortName(), 
				procedureExecutionService.getProcedureParameters());
		feedback.setPartIndex(finalExecutionPlan.getPart());
		// fastjson turns the feedback bean into a JSONObject, hence the cast.
		return (JSONObject) JSONObject.toJSON(feedback);
	}

}
