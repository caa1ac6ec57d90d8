/*
 * Runs one incremental part of active sample selection reduction for streamed data. It continues
 * from a reduct memory that an earlier task left in the shared storage map under "ASE reduct
 * memories". prepareExecution must run first: it resolves dataset info, builds the service, and
 * loads both the first previous reduct from the execution plan and the stored memory. execute
 * hands the previous universe, the stored reduct info and that reduct to the service on the
 * executor. It then replaces the stored memory with the returned one, so the next part starts from
 * it. destroyExecution appends this part's universes to the "Previous Universe instances" list in
 * storage and returns the feedback as JSON.
 */
package featureselection.model.web.others.taskExecutor.heuristic.activeSampleSelection;

import basic.model.IntArrayKey;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.ExceptionUtil;
import basic.utils.LoggerUtil;

import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.heuristic.DefaultTaskExecutor4Heuristic;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.model.web.service.heuristic.executionResult.activeSamplePairSelection.ActiveSampleSelectionStreamingExecutionResultPack;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskExecutor4ActiveSampleSelection4Incremental extends DefaultTaskExecutor4Heuristic {

	private static final Logger log = LoggerFactory.getLogger(TaskExecutor4ActiveSampleSelection4Incremental.class);

	/**
	 * Memory read from storage during preparation; its reduct info is the starting point passed to
	 * the service.
	 */
	private ActiveSampleSelectionStreamingExecutionResultPack reductMemory;
	/**
	 * Universe instances kept in the loaded memory, handed to the service as the earlier data.
	 */
	private Collection<UniverseInstance> previousUniverse;
	/**
	 * First reduct listed in the execution plan, sorted ascending during preparation; it is both a
	 * service input and the key of the feedback map.
	 */
	private int[] previousReduct;
	/**
	 * Attribute array built by ArrayUtils from the condition attribute count of the current
	 * dataset info.
	 */
	private int[] attributes;

	/*
	 * Feed back result
	 */
	private ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> feedback;

	public TaskExecutor4ActiveSampleSelection4Incremental(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	@Override
	public boolean prepareExecution() {
		// Reset so that a result from an earlier run is not reported for this one.
		this.feedback = null;

		// Clean the previous Universe temporally
		storage.remove("Previous Universe instances");

		// Dataset info is derived from the universes of this part, so values such as the condition
		// attribute count reflect the current data.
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
			// Any exception while building the service is recorded in error and ends preparation
			// with false, the same as a ClassNotFoundException from the common step.
			this.procedureExecutionService = TaskExecutor4ActiveSampleSelection4Incremental.buildProcedureExecutionService(datasetInfo,
					procedureParameters, procedureSetting);
		} catch (Exception e) {
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}

		return additionalPrepareExecition();
	}

	/**
	 * Creates the active sample selection service for external heuristic executions with its flag
	 * set to true, then attaches the procedure setting.
	 */
	private static final <ExecService> BasicProcedureExecutionService<?> buildProcedureExecutionService(DatasetInfo datasetInfo,
			ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) {
		@SuppressWarnings("rawtypes")
		BasicProcedureExecutionService<?> procedureExecutionService;
		procedureExecutionService = new ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions(datasetInfo,
				procedureParameters, true);
		procedureExecutionService.setProcedureExtraSetting(procedureSetting);
		return procedureExecutionService;
	}

	@Override
	protected boolean additionalPrepareExecition() {
		// Additional preparation for Incremental procedure
		log.info("Execute Active Sample Selection based (Stream data) Service ...");

		// Reduct memories
		this.previousReduct = (int[]) this.finalExecutionPlan.getPreviousReducts().iterator().next();
		// Sorting in place orders the reduct ascending, e.g. {5, 2, 9} becomes {2, 5, 9}, so the
		// feedback key and the service input share that order.
		Arrays.sort(this.previousReduct);
		log.info(LoggerUtil.spaceFormat(2, "Loading reduct memory ..."));
		// The cast expects an ActiveSampleSelectionStreamingExecutionResultPack stored under this
		// key beforehand, as the static executor does; the entry must be present before
		// preparation.
		this.reductMemory = (ActiveSampleSelectionStreamingExecutionResultPack) storage.get("ASE reduct memories");
		this.previousUniverse = this.reductMemory.getUpdatedUniverse();

		// calculate current attributes
		attributes = ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1);
		return true;
	}

	@Override
	public boolean execute(int execTimes) {
		@SuppressWarnings("unchecked")
		ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<IntArrayKey> service = (ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<IntArrayKey>) this.procedureExecutionService;
		ActiveSampleSelectionStreamingExecutionResultPack newReductMemory;
		try {
			// The callable runs on the shared executor while this thread blocks on get, so execute
			// returns only after the service has finished.
			newReductMemory = executorService
					.submit(new Callable<ActiveSampleSelectionStreamingExecutionResultPack>() {
						@Override
						public ActiveSampleSelectionStreamingExecutionResultPack call() {
							try {
								// Exceptions thrown by the service are logged and stored in error,
								// and the null return signals failure to the code below.
								return service.execute(warmUp, execTimes, previousUniverse, attributes, reductMemory.getReductInfo(),
										previousReduct);
							} catch (Exception e) {
								log.error("", e);
								error = ExceptionUtil.format(e);
								return null;
							}
						}
					}).get();
		} catch (InterruptedException | ExecutionException e) {
			log.error("", e);
			this.error = ExceptionUtil.format(e);
			return false;
		}
		// Accumulate the execution results
		if (newReductMemory != null) {
			log.info("Covering memory for ASS(Streaming data) with x{} Universe instance(s) ... ",
					newReductMemory.getUpdatedUniverse().size());
			// The new memory replaces the old one under the same key, so the next incremental part
			// builds on this part's updated universe and reduct info.
			storage.put("ASE reduct memories", newReductMemory);
			// Build the feedback
			feedback = new ExternalExecutionFeedback<>(
					// Feedback result class
					Collections.singletonMap(new IntArrayKey(this.previousReduct), newReductMemory.getReductInfo().getReduct()),
					// Execution time information
					newReductMemory.getComponentTagSumTimeMap());
			// The feedback maps the sorted previous reduct to the new reduct and carries the
			// summed component times; database identifiers are added only when the cast service
			// reference is non-null.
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
	 * Reads feedback, so it relies on a successful execute having set it before this call.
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
	 * Appends to the list stored under "Previous Universe instances", creating a LinkedList on
	 * first use; because prepareExecution removes that list, after one prepare, execute and
	 * destroy cycle it holds only this part's universes.
	 */
	private void accumulateUniverseInstance(Collection<UniverseInstance> newUniverseInstances) {
		@SuppressWarnings("unchecked")
		Collection<UniverseInstance> history = (Collection<UniverseInstance>) storage.get("Previous Universe instances");
		if (history == null)
			storage.put("Previous Universe instances", history = new LinkedList<>());
		history.addAll(newUniverseInstances);
	}
}
