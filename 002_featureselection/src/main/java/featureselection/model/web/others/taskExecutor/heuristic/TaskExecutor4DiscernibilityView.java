/*
 * Heuristic task executor that, after the common preparation, loads the class named by the
 * "Universe Streamline" basic setting and stores it in the procedure parameters as
 * universeStreamlineClass.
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

public class TaskExecutor4DiscernibilityView extends DefaultTaskExecutor4Heuristic {

	private static final Logger log = LoggerFactory.getLogger(TaskExecutor4DiscernibilityView.class);

	public TaskExecutor4DiscernibilityView(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	@Override
	protected boolean additionalPrepareExecition() {
		try {
			procedureParameterSetUniverseStreamline();
			return true;
		} catch (ClassNotFoundException e) {
			log.error("", e);
			error = ExceptionUtil.format(e);
			return false;
		}
	}

	private void procedureParameterSetUniverseStreamline() throws ClassNotFoundException {
		final String UNIVERSE_STREAMLINE = "Universe Streamline";
		// Decide the universe streamline class.
		String universeStreamlineClassStr = getFinalExecutionPlan().getAlgorithmInfo().getSetting()
				.getBasic().get(UNIVERSE_STREAMLINE).getOption();
		// The option text must be a fully qualified class name, loaded with Class.forName.
		Class<?> universeStreamlineClass = Class.forName(universeStreamlineClassStr);

		procedureParameters.set(true, "universeStreamlineClass", universeStreamlineClass);
	}
}
