/*
 * Heuristic task executor that, after the common preparation, loads the class named by the
 * "Decision Number Class" basic setting and stores it in the procedure parameters as
 * decisionNumberClass.
 */
package featureselection.model.web.others.taskExecutor.heuristic;

import basic.utils.ExceptionUtil;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskExecutor4CompactedDecisionTable extends DefaultTaskExecutor4Heuristic {

	private static final Logger log = LoggerFactory.getLogger(TaskExecutor4CompactedDecisionTable.class);

	public TaskExecutor4CompactedDecisionTable(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	@Override
	protected boolean additionalPrepareExecition() {
		try {
			procedureParameterSetDecisionNumberClass();
			return true;
		} catch (ClassNotFoundException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
	}

	private void procedureParameterSetDecisionNumberClass() throws ClassNotFoundException {
		final String DECISION_NUMBER_CLASS = "Decision Number Class";
		// Decide the decision number class.
		String decisionNumberClassStr = getFinalExecutionPlan().getAlgorithmInfo().getSetting().getBasic().get(DECISION_NUMBER_CLASS).getOption();
		// The option text must be a fully qualified class name, loaded with Class.forName.
		Class<?> decisionNumberClass = Class.forName(decisionNumberClassStr);

		procedureParameters.set(true, "decisionNumberClass", decisionNumberClass);
	}
}
