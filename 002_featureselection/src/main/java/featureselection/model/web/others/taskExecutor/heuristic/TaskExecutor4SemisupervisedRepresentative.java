/*
 * Prepares a semi-supervised reduct task on top of the default heuristic executor by adding
 * procedure parameters. It copies a feature relevance threshold and a trade-off weight, and splits
 * the universes into labeled and unlabeled instances. Each numeric setting is stored only when the
 * user input is a Number, and is left unset otherwise. Every step returns true, so these steps
 * never report failure themselves.
 */
package featureselection.model.web.others.taskExecutor.heuristic;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.model.universe.UnlabeledUniverseInstance;

import featureselection.front.web.entity.setting.AlgorithmSettingDetailBasic;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

public class TaskExecutor4SemisupervisedRepresentative extends DefaultTaskExecutor4Heuristic {
	
	public TaskExecutor4SemisupervisedRepresentative(ExecutorService executorService, Class<?> serviceClass,
			boolean warmUp, ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes,
			Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	/**
	 * Steps run in order and stop at the first false, though each step shown returns true.
	 */
	@Override
	protected boolean additionalPrepareExecition() {
		boolean success = procedureParameterSetFeatureRelevanceThreshold();
		if(!success)
			return false;
		success = procedureParameterSetTradeOff();
		if(!success)
			return false;
		success = procedureParameterSetLabeledUnlabeledUniverseInstances();
		if(!success)
			return false;
		return true;
	}
	private boolean procedureParameterSetFeatureRelevanceThreshold() {
		final String FEATURE_RELEVANCE_THRESHOLD = "Feature Relevance threshold(α)";
		final String TESTER_FIELD_FEATURE_RELEVANCE_THRESHOLD = "featureRelevanceThreshold";
		Object featureRelevanceThresholdObj = ((AlgorithmSettingDetailBasic) getFinalExecutionPlan().getAlgorithmInfo().getSetting().getBasic().get(FEATURE_RELEVANCE_THRESHOLD)).getInput();
		// Missing or non-numeric input, such as a string, leaves featureRelevanceThreshold unset
		// instead of failing.
		if(featureRelevanceThresholdObj != null && featureRelevanceThresholdObj instanceof Number)
			procedureParameters.set(true, TESTER_FIELD_FEATURE_RELEVANCE_THRESHOLD, featureRelevanceThresholdObj);
		return true;
	}
	private boolean procedureParameterSetTradeOff() {
		final String TRADE_OFF = "Trade-off(β)";
		final String TESTER_FIELD_TRADE_OFF = "tradeOff";
		Object tradeOffObj = ((AlgorithmSettingDetailBasic) getFinalExecutionPlan().getAlgorithmInfo().getSetting().getBasic().get(TRADE_OFF)).getInput();
		// Same rule as the threshold: only a Number is stored as tradeOff.
		if(tradeOffObj != null && tradeOffObj instanceof Number)
			procedureParameters.set(true, TESTER_FIELD_TRADE_OFF, tradeOffObj);
		return true;
	}
	private boolean procedureParameterSetLabeledUnlabeledUniverseInstances() {
		// Unlabeled instances are recognised by runtime type alone.
		Collection<UniverseInstance> unlabeledUniverse = universes.stream().filter(u -> u instanceof UnlabeledUniverseInstance).collect(Collectors.toList());
		// With no unlabeled instances the whole list counts as labeled and the unlabeled list
		// stays empty, e.g. 10 labeled and 0 unlabeled.
		if(unlabeledUniverse.isEmpty()) {
			procedureParameters.set(true, "labeled universe instances", universes);
			procedureParameters.set(true, "unlabeled universe instances", unlabeledUniverse);
		} else {
			// Otherwise the universes are split by type, e.g. 7 labeled and 3 unlabeled out of 10,
			// each list keeping the input order.
			Collection<UniverseInstance> labaledUniverse = universes.stream().filter(u -> !(u instanceof UnlabeledUniverseInstance)).collect(Collectors.toList());
			procedureParameters.set(true, "labeled universe instances", labaledUniverse);
			procedureParameters.set(true, "unlabeled universe instances", unlabeledUniverse);
		}
		return true;
	}
	
}
