/*
 * Declares a heuristic task executor that adds no members or overrides, leaving the whole task
 * life cycle to DefaultTaskExecutor4Heuristic.
 */
package featureselection.model.web.others.taskExecutor.heuristic.dependencyCalculation;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.heuristic.DefaultTaskExecutor4Heuristic;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class TaskExecutor4IncrementalDependencyCalculation extends DefaultTaskExecutor4Heuristic {

	/**
	 * Hands all six arguments straight to the superclass constructor, which holds the pool,
	 * service class, warm-up flag, plan, universes and storage.
	 */
	public TaskExecutor4IncrementalDependencyCalculation(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}
	
}
