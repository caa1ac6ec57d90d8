/*
 * Runs an incremental reduct search as one task on top of the default heuristic executor.
 * prepareExecution builds the dataset info, runs the shared preparation and creates the Liang
 * incremental quick-reduct service. It then loads the first previous reduct, the stored previous
 * universe instances and two settings into the procedure parameters. execute hands the service the
 * previous universe, runs it on the executor and waits, then keys the new reducts by the previous
 * reduct. destroyExecution appends this task's universes to the shared storage map under the key
 * that preparation reads, and returns the feedback as JSON, so calls must go prepare, execute,
 * destroy.
 */
package featureselection.model.web.others.taskExecutor.heuristic;

import basic.model.IntArrayKey;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.ExceptionUtil;

import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.entity.setting.AlgorithmSettingDetailBasic;
import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.quickReduct.liangIncrementalAlgorithm.LiangIncrementalAlgorithmHeuristicQRService;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.service.ExternalExecutionFeedback;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The task executor for Liang's heuristic incremental algorithm.
 */
public class TaskExecutor4LiangIncrementalAlgorithm extends DefaultTaskExecutor4Heuristic {
	private static final Logger log = LoggerFactory.getLogger(TaskExecutor4LiangIncrementalAlgorithm.class);
	
	/**
	 * First entry of the plan's previous reducts; its sorted boxed copy in previousReductList is
	 * what the service receives.
	 */
	protected int[] previousReduct;
	protected Collection<Integer> previousReductList;
	/**
	 * History read from the shared storage map; null if nothing is stored under that key yet.
	 */
	protected Collection<UniverseInstance> previousUniverse;
	
	/**
	 * Null until execute completes; destroyExecution reads it.
	 */
	protected ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> feedback;
	
	public TaskExecutor4LiangIncrementalAlgorithm(ExecutorService executorService, 
												  Class<?> serviceClass, 
												  boolean warmUp, 
												  ExecutionPlanFromRabbitMQ finalExecutionPlan, 
												  List<UniverseInstance> universes, 
												  Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}
	
	@Override
	public boolean prepareExecution() {
		// Clears any feedback left from an earlier run before preparation begins.
		feedback = null;
		datasetInfo = analyseDatasetInfo(finalExecutionPlan.getDatasetName(), universes);
		
		try {
			// Only a ClassNotFoundException from the shared preparation is caught; it is logged,
			// recorded in error and turned into false.
			commonPrepareExecution();
		} catch (ClassNotFoundException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		
		procedureExecutionService = buildProcedureExecutionService(serviceClass, datasetInfo, procedureParameters, procedureSetting);
		return additionalPrepareExecition();
	}
	@Override
	protected boolean additionalPrepareExecition() {
		// Only the first previous reduct is used; an empty collection makes next() throw
		// NoSuchElementException.
		previousReduct = (int[]) finalExecutionPlan.getPreviousReducts().iterator().next();
		// Sorted boxed copy, e.g. {5, 2, 9} becomes [2, 5, 9].
		previousReductList = Arrays.stream(previousReduct).sorted().boxed().collect(Collectors.toList());
		
		// Filled by accumulateUniverseInstance in earlier tasks that share this storage map.
		previousUniverse = (Collection<UniverseInstance>) storage.get("Previous Universe instances");
		
		procedureParameterSetPreviousSigWithDenominator();
		// The class lookup is the only step here that can report failure, so it alone decides the
		// result.
		boolean success = procedureParameterSetStaticCalculationMethod();
		return success;
	}
	private void procedureParameterSetPreviousSigWithDenominator() {
		final String PREVIOUS_SIG_WITH_DENOMINATOR = "previous sig with denominator";
		// The option is compared case-insensitively: "TRUE" or "True" give true, while null or any
		// other text gives false.
		String previousSigWithDenominatorStr = ((AlgorithmSettingDetailBasic) finalExecutionPlan.getAlgorithmInfo().getSetting().getBasic().get(PREVIOUS_SIG_WITH_DENOMINATOR)).getOption();
		procedureParameters.set(true, "previousSigWithDenominator", previousSigWithDenominatorStr != null && "true".equals(previousSigWithDenominatorStr.toLowerCase()));
	}
	private boolean procedureParameterSetStaticCalculationMethod() {
		final String STATIC_CALCULATION_CLASS = "Static Calculation Method";
		String staticCalculationClassStr = ((AlgorithmSettingDetailBasic) finalExecutionPlan.getAlgorithmInfo().getSetting().getBasic().get(STATIC_CALCULATION_CLASS)).getOption();
		Class<?> staticCalculationClass;
		try {
			// The option must be a fully qualified class name loadable here, otherwise the error
			// is recorded and preparation fails.
			staticCalculationClass = Class.forName(staticCalculationClassStr);
		} catch (ClassNotFoundException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		
		procedureParameters.set(true, "staticCalculationClass", staticCalculationClass);
		return true;
	}
	/**
	 * Builds the Liang incremental quick-reduct service from the dataset info and parameters,
	 * passing true as the third constructor argument, and attaches the procedure setting.
	 */
	@SuppressWarnings("unchecked")
	private static final <ExecService, Sig extends Number> BasicProcedureExecutionService<?>
		buildProcedureExecutionService(Class<ExecService> serviceClass, DatasetInfo datasetInfo, ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) {
		BasicProcedureExecutionService<?> procedureExecutionService = 
			new LiangIncrementalAlgorithmHeuristicQRService<>(datasetInfo, procedureParameters, true);
		procedureExecutionService.setProcedureExtraSetting(procedureSetting);
		return procedureExecutionService;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean execute(int execTimes) {
		// The cast relies on prepareExecution having built this service type.
		LiangIncrementalAlgorithmHeuristicQRService<? extends Number> service = 
				(LiangIncrementalAlgorithmHeuristicQRService<? extends Number>) procedureExecutionService;
		// The previous universe may be null when storage holds no history.
		service.setPreviousUniverse(previousUniverse);
		
		ExternalExecutionFeedback<Collection<Integer>> result;
		try {
			// The task runs on the executor, but get() blocks until it finishes, so execute stays
			// synchronous; interruption or an escaping exception yields false.
			result = executorService.submit(new Callable<ExternalExecutionFeedback<Collection<Integer>>>() {
				@Override
				public ExternalExecutionFeedback<Collection<Integer>> call() {
					try {
						// The candidate attribute array is generated from the condition attribute
						// count and goes to the service with the sorted previous reduct and the
						// warm-up and repetition settings.
						return service.execute(
								ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), 
								previousReductList, 
								warmUp, execTimes, false, true, false);
					} catch (Exception e) {
						log.error("", e);
						error = ExceptionUtil.format(e);
						// Exceptions inside the task are not rethrown: they are logged, stored in
						// error and returned as feedback carrying the message, so execute still
						// goes on to build feedback and return true.
						return new ExternalExecutionFeedback<>(String.format("Exception occurred in execution: \r\n%s", ExceptionUtil.format(e)));
					}
				}
			}).get();
		} catch (InterruptedException | ExecutionException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		
		// Keys the reducts by the previous reduct, or by an empty key when it is null; e.g.
		// previous {2, 5} maps to the new reducts.
		feedback = new ExternalExecutionFeedback<>(
				Collections.singletonMap(new IntArrayKey(previousReduct == null ? new int[0] : previousReduct), result.getReducts()), 
				result.getComponentTagSumTimeMap());
		if(service != null) 
			feedback.loadDataBaseUniqueID(datasetInfo.getDatasetName(), service.getAlgorithmShortName(), service.getProcedureParameters());
		return true;
	}

	@Override
	public JSONObject destroyExecution() {
		// This task's universes join the history only here, so the next task's preparation sees
		// them as previous universe instances.
		accumulateUniverseInstance(universes);

		// Tags the result with the plan's part index; feedback must already have been set by
		// execute.
		feedback.setPartIndex(finalExecutionPlan.getPart());
		return (JSONObject) JSONObject.toJSON(feedback);
	}
	private void accumulateUniverseInstance(Collection<UniverseInstance> newUniverseInstances) {
		// The entry is created as a LinkedList on first use and grows with every task; nothing
		// here trims it.
		Collection<UniverseInstance> history = (Collection<UniverseInstance>) storage.get("Previous Universe instances");
		if (history == null)
			storage.put("Previous Universe instances", history = new LinkedList<>());
		history.addAll(newUniverseInstances);
	}
}
