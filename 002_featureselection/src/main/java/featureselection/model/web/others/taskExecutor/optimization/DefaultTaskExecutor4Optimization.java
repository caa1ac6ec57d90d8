/*
 * Drives one optimization-based feature selection run described by an execution plan, through
 * three calls that must come in order. prepareExecution derives dataset info and turns the plan's
 * algorithm setting into procedure settings and parameters. It then lets a subclass add its
 * optimization parameters and attribute array, and has the subclass build the execution service.
 * execute runs that service once on the executor service, waits for it and keeps the returned
 * feedback, which destroyExecution turns into JSON. Exceptions in these steps are logged, their
 * formatted text is kept in error, and the step returns false.
 */
package featureselection.model.web.others.taskExecutor.optimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ExceptionUtil;
import basic.utils.LoggerUtil;

import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.DefaultTaskExecutor;
import featureselection.model.web.service.ExternalExecutionFeedback;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DefaultTaskExecutor4Optimization extends DefaultTaskExecutor {

	private static final Logger log = LoggerFactory.getLogger(DefaultTaskExecutor4Optimization.class);

	protected boolean warmUp;
	protected Class<?> serviceClass;
	protected ExecutionPlanFromRabbitMQ finalExecutionPlan;
	protected List<UniverseInstance> universes;
	protected Map<String, Object> storage;
	/**
	 * Holds the formatted text of the last caught exception, so callers read it through getError
	 * after a false result instead of catching anything.
	 */
	protected String error;
	protected ExecutorService executorService;

	protected DatasetInfo datasetInfo;
	protected ProcedureSetting procedureSetting;
	protected ProcedureParameters procedureParameters;
	protected BasicProcedureExecutionService<?> procedureExecutionService;
	protected Map<String, Object> paramMap;
	/**
	 * Attribute indexes passed to the service's execute call; this class never fills it and leaves
	 * that to optimizationPrepareExecution.
	 */
	protected int[] attributes;

	/**
	 * Result of the last execute call. It is cleared in prepareExecution, so a run that fails
	 * after preparation leaves it null.
	 */
	protected ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> feedback;

	public DefaultTaskExecutor4Optimization(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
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
		feedback = null;
		// Dataset info must exist before the subclass step, which reads it; the genetic algorithm
		// subclass sizes its attribute array from it.
		datasetInfo = analyseDatasetInfo(finalExecutionPlan.getDatasetName(), universes);
		try {
			commonPrepareExecution();
		} catch (ClassNotFoundException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		try {
			// A false result returns without setting error; only a thrown exception records one.
			if (!optimizationPrepareExecution()) {
				return false;
			}
		} catch (Exception e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		try {
			// Built last because it needs the parameters and the setting produced by the two steps
			// above.
			procedureExecutionService = buildProcedureExecutionService(this.serviceClass, this.datasetInfo,
					this.procedureParameters, this.procedureSetting);
		} catch (Exception e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		return additionalPrepareExecition();
	}

	protected void commonPrepareExecution() throws ClassNotFoundException {
		AlgorithmSetting algSetting = finalExecutionPlan.getAlgorithmInfo();

		// Can be null; then nothing is logged and null is passed on to initProcedureParameters.
		Class<? extends FeatureImportance<?>> calculationClass = extractCalculationClass(algSetting);
		if (calculationClass != null) {
			log.info(LoggerUtil.spaceFormat(1, "Calculation: {}"), calculationClass.getSimpleName());
		}

		procedureSetting = new ProcedureSetting();
		procedureSetting.setSettingItems(extractProcedureSettings(algSetting));

		procedureParameters = initProcedureParameters(algSetting, universes, calculationClass);

		// The basic settings are kept in paramMap as well, because subclasses read them from there
		// when loading their optimization parameters.
		paramMap = extractBasicSettings(algSetting.getSetting().getBasic());
		if (!paramMap.isEmpty()) {
			for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
				procedureParameters.set(true, entry.getKey(), entry.getValue());
			}
		}
	}

	protected abstract boolean optimizationPrepareExecution() throws Exception;

	protected abstract <ExecService> BasicProcedureExecutionService<?> buildProcedureExecutionService(
			Class<ExecService> serviceClass, DatasetInfo datasetInfo, ProcedureParameters procedureParameters,
			ProcedureSetting procedureSetting) throws Exception;

	/**
	 * Hook for subclasses. Its result becomes prepareExecution's result, so returning false fails
	 * preparation with error left unset.
	 */
	protected boolean additionalPrepareExecition() {
		return true;
	}

	@Override
	public boolean execute(int execTimes) {
		// execTimes is only logged; the run count handed to the service comes from the plan's
		// getRunTimes.
		log.info(LoggerUtil.spaceFormat(1, "Execute x{} times."), execTimes);

		@SuppressWarnings("unchecked")
		ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>> service = (ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>>) this.procedureExecutionService;
		try {
			// Calling get right after submit blocks this thread until the run ends, so the work
			// runs on the shared executor while execute itself stays synchronous.
			this.feedback = this.executorService
					.submit(
							new Callable<ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>>>() {
								@Override
								public ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> call() {
									try {
										return service.execute(finalExecutionPlan.getId(), warmUp,
												finalExecutionPlan.getRunTimes(), true,
												finalExecutionPlan.getPreviousReducts() == null ? new LinkedList<>()
														: finalExecutionPlan.getPreviousReducts(),
												attributes);
									} catch (Exception e) {
										// The exception is recorded here and rethrown wrapped. get
										// then throws ExecutionException, and the catch below
										// formats error again from that wrapper.
										log.error("", e);
										error = ExceptionUtil.format(e);
										throw new RuntimeException(e);
									}
								}
							})
					.get();
		} catch (InterruptedException | ExecutionException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
		// Feedback is null if the service returned null; only non-null feedback is tagged with the
		// dataset name, the algorithm and the parameters.
		if (this.feedback != null) {
			this.feedback.loadDataBaseUniqueID(datasetInfo.getDatasetName(), finalExecutionPlan.getAlgorithmInfo().getAlg(), procedureParameters);
		}

		return true;
	}

	@Override
	public JSONObject destroyExecution() {
		log.info(LoggerUtil.spaceFormat(1, "Destroy execution."));
		if (feedback != null) {
			// The plan's part index is set on the feedback before conversion, so it appears in the
			// JSON.
			feedback.setPartIndex(finalExecutionPlan.getPart());
		}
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
