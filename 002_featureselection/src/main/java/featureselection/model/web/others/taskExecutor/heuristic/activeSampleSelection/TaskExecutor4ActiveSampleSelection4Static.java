/*
 * Runs the first, non-incremental active sample selection reduction on a batch of universes. It
 * seeds the shared storage map with the reduct memory that the incremental executor later reads
 * under "ASE reduct memories". prepareExecution resolves dataset info and builds a sample pair
 * selection service. execute runs that service on the executor and, on success, saves the
 * universes with the first reduct result as memory and builds feedback from that reduct.
 * destroyExecution adds the universes to the "Previous Universe instances" list in storage and
 * returns the feedback as JSON, so execute must have succeeded first.
 */
package featureselection.model.web.others.taskExecutor.heuristic.activeSampleSelection;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ExceptionUtil;

import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedHeuristicQRService4ExternalExecution;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.heuristic.DefaultTaskExecutor4Heuristic;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.model.web.service.heuristic.executionResult.activeSamplePairSelection.ActiveSampleSelectionStreamingExecutionResultPack;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskExecutor4ActiveSampleSelection4Static extends DefaultTaskExecutor4Heuristic {

	private static final Logger log = LoggerFactory.getLogger(TaskExecutor4ActiveSampleSelection4Static.class);

	/*
	 * Feed back result
	 */
	private ExternalExecutionFeedback<Collection<int[]>> feedback;

	public TaskExecutor4ActiveSampleSelection4Static(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	@Override
	public boolean prepareExecution() {
		// Reset so that a result from an earlier run is not reported for this one.
		this.feedback = null;

		// Clean the previous Universe temporally
		storage.remove("Previous Universe instances");

		datasetInfo = super.analyseDatasetInfo(finalExecutionPlan.getDatasetName(), universes);
		// Pre-process dataset information
		try {
			super.commonPrepareExecution();
		} catch (ClassNotFoundException e) {
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}

		// Initialize the procedure execution service
		try {
			// A failure here is logged, kept in error, and ends preparation with false.
			this.procedureExecutionService = TaskExecutor4ActiveSampleSelection4Static.buildProcedureExecutionService(serviceClass,
					datasetInfo, procedureParameters, procedureSetting);
		} catch (Exception e) {
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}

		return additionalPrepareExecition();
	}

	/**
	 * Creates the sample pair selection based service with its flag set to true and attaches the
	 * procedure setting.
	 */
	private static final <ExecService> BasicProcedureExecutionService<?> buildProcedureExecutionService(Class<ExecService> serviceClass,
			DatasetInfo datasetInfo, ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) {
		@SuppressWarnings("rawtypes")
		BasicProcedureExecutionService<?> procedureExecutionService;
		procedureExecutionService = new SamplePairSelectionBasedHeuristicQRService4ExternalExecution(datasetInfo, procedureParameters,
				true);
		procedureExecutionService.setProcedureExtraSetting(procedureSetting);
		return procedureExecutionService;
	}

	@Override
	public boolean execute(int execTimes) {
		// The cast relies on prepareExecution having stored the service built above, whose execute
		// returns feedback holding an array of reduct results.
		SamplePairSelectionBasedHeuristicQRService4ExternalExecution service = (SamplePairSelectionBasedHeuristicQRService4ExternalExecution) this.procedureExecutionService;
		ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]> result;
		try {
			result = executorService
					.submit(new Callable<ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]>>() {
						@Override
						public ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]> call() {
							try {
								// A service exception is logged and turned into null, which the
								// code below treats as failure by returning false.
								return service.execute(warmUp, execTimes);
							} catch (Exception e) {
								log.error("", e);
								return null;
							}
						}
					}).get();
		} catch (InterruptedException | ExecutionException e) {
			// Interruption, or a failure inside the task, is recorded in error and ends this call
			// with false.
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}
		// Accumulate the execution results
		if (result != null) {
			log.info("Saving memory for ASS(Streaming data) with x{} Universe instance(s) ... ", universes.size());
			// Save reduct memory
			ActiveSampleSelectionStreamingExecutionResultPack reductMemory = new ActiveSampleSelectionStreamingExecutionResultPack();
			// Only the first reduct result is kept; it is saved together with all universes of
			// this part as the memory that incremental parts continue from.
			reductMemory.save(universes, result.getReducts()[0]);
			// Overwrites any memory an earlier run left under this key.
			storage.put("ASE reduct memories", reductMemory);

			// Build the feedback
			feedback = new ExternalExecutionFeedback<>(
					// Feedback result class
					Arrays.asList(result.getReducts()[0].getReduct().stream().mapToInt(v -> v).toArray()),
					// Execution time information
					result.getComponentTagSumTimeMap());

			// The feedback holds one int array unboxed from the first reduct, e.g. a reduct of 1
			// and 4 gives a list containing [1, 4] in stream order, plus the summed component
			// times; identifiers are added only for a non-null service.
			if (service != null)
				// Set database unique ID
				feedback.loadDataBaseUniqueID(datasetInfo.getDatasetName(), service.getAlgorithmShortName(),
						service.getProcedureParameters());

			// Indicate the successful execution
			return true;
		} else
			return false;
	}

	/**
	 * Relies on execute having set feedback; it stamps the part index from the plan before
	 * converting to JSON.
	 */
	@Override
	public JSONObject destroyExecution() {

		// Accumulate the Universe instances to the storage
		this.accumulateUniverseInstance(universes);

		// Set the part index
		feedback.setPartIndex(finalExecutionPlan.getPart());

		// Return the json form of feedback
		return (JSONObject) JSONObject.toJSON(feedback);
	}

	/**
	 * Creates a LinkedList on first use, then appends; since prepareExecution removes the list,
	 * after one cycle it holds only this part's universes.
	 */
	private void accumulateUniverseInstance(Collection<UniverseInstance> newUniverseInstances) {
		@SuppressWarnings("unchecked")
		Collection<UniverseInstance> history = (Collection<UniverseInstance>) storage.get("Previous Universe instances");
		if (history == null)
			storage.put("Previous Universe instances", history = new LinkedList<>());
		history.addAll(newUniverseInstances);
	}
}
