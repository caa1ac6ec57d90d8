/*
 * Runs one heuristic feature-selection task, described by a plan received from the message queue,
 * over universe instances that are already loaded. prepareExecution must come first: it computes
 * dataset statistics, builds procedure settings and parameters, creates the service reflectively
 * and calls a hook that subclasses override. execute runs the service on the executor service,
 * waits for the result and stores the feedback. destroyExecution then stamps the plan's part index
 * on that feedback and returns it as JSON. Each failure is logged, its formatted text is kept in
 * error for getError, and the step reports false.
 */
package featureselection.model.web.others.taskExecutor.heuristic;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.ExceptionUtil;
import basic.utils.LoggerUtil;

import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.entity.setting.AlgorithmSettingDetailBasic;
import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.DefaultTaskExecutor;
import featureselection.model.web.service.ExternalExecutionFeedback;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultTaskExecutor4Heuristic extends DefaultTaskExecutor {

	private static final Logger log = LoggerFactory.getLogger(DefaultTaskExecutor4Heuristic.class);

	protected boolean warmUp;
	protected Class<?> serviceClass;
	protected ExecutionPlanFromRabbitMQ finalExecutionPlan;
	protected List<UniverseInstance> universes;
	@SuppressWarnings("unused")
	protected Map<String, Object> storage;
	/**
	 * Formatted text of the latest failure from any step, including one raised on the executor
	 * thread; it stays null until a failure occurs.
	 */
	protected String error;
	protected ExecutorService executorService;
	// Started at prepareExecution.
	protected DatasetInfo datasetInfo;
	protected ProcedureSetting procedureSetting;
	protected ProcedureParameters procedureParameters;
	protected BasicProcedureExecutionService<?> procedureExecutionService;
	// Started at execute.
	protected ExternalExecutionFeedback<Collection<int[]>> feedback;

	public DefaultTaskExecutor4Heuristic(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
		this.warmUp = warmUp;
		this.serviceClass = serviceClass;
		this.finalExecutionPlan = finalExecutionPlan;
		this.universes = universes;
		this.executorService = executorService;
		this.storage = storage;
	}

	@Override
	public boolean prepareExecution() {
		log.info(LoggerUtil.spaceFormat(1, "Preparing execution..."));

		// Clear for one running.
		feedback = null;

		// datasetInfo.
		datasetInfo = analyseDatasetInfo(finalExecutionPlan.getDatasetName(), universes);

		try {
			commonPrepareExecution();
		} catch (ClassNotFoundException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}

		// procedureExecutionService.
		try {
			// Any reflective failure ends preparation with false, such as a missing constructor or
			// a class that is not a BasicProcedureExecutionService.
			procedureExecutionService = buildProcedureExecutionService(serviceClass, datasetInfo, procedureParameters, procedureSetting);
		} catch (Exception e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		// The hook runs only once the service exists, and its answer becomes the result of
		// preparation.
		return additionalPrepareExecition();
	}

	protected void commonPrepareExecution() throws ClassNotFoundException {
		AlgorithmSetting algSetting = finalExecutionPlan.getAlgorithmInfo();

		// calculationClass.
		Class<? extends FeatureImportance<?>> calculationClass = extractCalculationClass(algSetting);
		if (calculationClass != null)
			log.info(LoggerUtil.spaceFormat(1, "Calculation: {}"), calculationClass.getSimpleName());

		// procedureSetting.
		procedureSetting = new ProcedureSetting();
		procedureSetting.setSettingItems(extractProcedureSettings(algSetting));

		// procedureParameters.
		procedureParameters = initProcedureParameters(algSetting, universes, calculationClass);
		Map<String, Object> paramMap = extractBasicSettings(algSetting.getSetting().getBasic());
		if (!paramMap.isEmpty())
			for (Map.Entry<String, Object> entry : paramMap.entrySet())
				procedureParameters.set(true, entry.getKey(), entry.getValue());
		// pCore, with ProcedureExecutionServiceIncludesCoreProcedure.
		if (ProcedureExecutionServiceIncludesCoreProcedure.class.isAssignableFrom(serviceClass))
			setByCoreInProcedureParameter(algSetting, procedureParameters);
	}

	/**
	 * Input text takes precedence over option text, and the flag is true only when the chosen text
	 * equals "true" ignoring case. For example, a null input with option "TRUE" gives true, while
	 * a missing key or both values null give false.
	 */
	protected static final void setByCoreInProcedureParameter(AlgorithmSetting algSetting, ProcedureParameters params) {
		final String BY_CORE = "byCore";
		if (algSetting.getSetting().getBasic().containsKey(BY_CORE)) {
			AlgorithmSettingDetailBasic byCoreSetting = algSetting.getSetting().getBasic().get(BY_CORE);
			String byCoreStr = null;
			if (byCoreSetting.getInput() != null)
				byCoreStr = byCoreSetting.getInput().toString();
			else if (byCoreSetting.getOption() != null)
				byCoreStr = byCoreSetting.getOption();
			params.set(true, BY_CORE, byCoreStr != null && "true".equals(byCoreStr.toLowerCase()));
		} else
			params.set(true, BY_CORE, false);
	}

	private static final <ExecService> BasicProcedureExecutionService<?> buildProcedureExecutionService(Class<ExecService> serviceClass,
			DatasetInfo datasetInfo, ProcedureParameters procedureParameters, ProcedureSetting procedureSetting)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {
		// The service class must declare a public constructor taking DatasetInfo,
		// ProcedureParameters and boolean, and true is always passed for the boolean.
		BasicProcedureExecutionService<?> basicProcedureExecutionService = (BasicProcedureExecutionService<?>) serviceClass.getConstructor(DatasetInfo.class, ProcedureParameters.class,
				boolean.class).newInstance(datasetInfo, procedureParameters, true);
		basicProcedureExecutionService.setProcedureExtraSetting(procedureSetting);
		return basicProcedureExecutionService;
	}

	/**
	 * Extension point run at the end of preparation; returning false makes prepareExecution fail.
	 */
	protected boolean additionalPrepareExecition() {
		return true;
	}

	@Override
	public boolean execute(final int execTimes) {
		log.info(LoggerUtil.spaceFormat(1, "Execute x{} times."), execTimes);

		@SuppressWarnings("rawtypes")
		final ProcedureExecutionService4ExternalHeuristic service = (ProcedureExecutionService4ExternalHeuristic) procedureExecutionService;
		// Execute the procedure.
		try {
			// get() waits for the submitted task, so the call blocks while the work runs on a pool
			// thread. Exceptions inside the task become a null result rather than an
			// ExecutionException.
			feedback = executorService.submit(new Callable<ExternalExecutionFeedback<Collection<int[]>>>() {
				@Override
				public ExternalExecutionFeedback<Collection<int[]>> call() {
					// The attribute array is built from the condition attribute count computed
					// during preparation.
					try {
						// Execute for x times.
						return service.execute(warmUp, ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
								execTimes, false, true, false);
					} catch (Exception e) {
						log.error("", e);
						error = ExceptionUtil.format(e);
						return null;
					}
				}
			}).get();
		} catch (InterruptedException | ExecutionException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}

		// Null feedback means the task failed and its error text is already recorded.
		if (feedback != null) {
			feedback.loadDataBaseUniqueID(datasetInfo.getDatasetName(), finalExecutionPlan.getAlgorithmInfo().getAlg(), procedureParameters);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public JSONObject destroyExecution() {
		log.info(LoggerUtil.spaceFormat(1, "Destroy execution."));
		// Requires a successful execute, because feedback is used without a check and a failed or
		// skipped execute leads to NullPointerException here.
		feedback.setPartIndex(finalExecutionPlan.getPart());
		return (JSONObject) JSONObject.toJSON(feedback);
	}

	public Class<?> getServiceClass() {
		return serviceClass;
	}

	public ExecutionPlanFromRabbitMQ getFinalExecutionPlan() {
		return finalExecutionPlan;
	}

	public List<UniverseInstance> getUniverses() {
		return universes;
	}

	public String getError() {
		return error;
	}

}
