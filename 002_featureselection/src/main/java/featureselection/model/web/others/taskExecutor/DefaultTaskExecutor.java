/*
 * Shared helpers that turn a front-end algorithm setting into the inputs a feature-selection run
 * needs. Subclasses call them in turn to build dataset statistics from the loaded universe
 * instances, find the importance-calculation class named in the basic settings, collect the
 * selected procedure component classes, and seed procedure parameters with the universes, the
 * calculation class and its significance deviation. They also convert the basic settings into
 * plain objects. Class names arrive as strings and are loaded by reflection, so an unknown name
 * reaches the caller as ClassNotFoundException.
 */
package featureselection.model.web.others.taskExecutor;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.dependency.DefaultDependencyCalculation;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.DefaultCombinationConditionEntropyCalculation;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.DefaultLiangConditionEntropyCalculation;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.DefaultShannonConditionEnpropyCalculation;
import featureSelection.repository.implement.support.calculation.inConsistency.DefaultInConsistencyCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.entity.setting.AlgorithmSettingDetailBasic;
import featureselection.front.web.entity.setting.FrontProcedureSetting;
import featureselection.utils.SettingsInputUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DefaultTaskExecutor implements TaskExecutor {

	@SuppressWarnings("unused")
	protected DatasetInfo analyseDatasetInfo(String datasetName, List<UniverseInstance> universes) {
		// Overload for callers without a file length or start time; both are recorded as 0.
		return analyseDatasetInfo(datasetName, 0, universes, 0);
	}

	/**
	 * Requires a non-empty list, because the condition attribute count comes from the first
	 * instance as its value length minus one. For example, 5 values give 4 attributes, and an
	 * empty list makes get(0) throw IndexOutOfBoundsException.
	 */
	protected DatasetInfo analyseDatasetInfo(String datasetName, long datasetFileLength, List<UniverseInstance> universes, long t_initiate) {
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setUniverseSize(universes.size());
		datasetInfo.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
		datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
		datasetInfo.setInitTime(t_initiate);
		datasetInfo.setDatasetName(datasetName);
		datasetInfo.setFileSie(datasetFileLength);
		// Return datasetInfo.
		return datasetInfo;
	}

	@SuppressWarnings("unchecked")
	protected Class<? extends FeatureImportance<?>> extractCalculationClass(AlgorithmSetting algSetting) throws ClassNotFoundException {
		// Looks up the "Calculation Method" basic entry and loads the class whose name is its
		// option text. It returns null when the entry is absent, and callers treat null as having
		// no calculation class.
		AlgorithmSettingDetailBasic calculationASDB = algSetting.getSetting().getBasic().get("Calculation Method");
		if (calculationASDB != null)
			return (Class<? extends FeatureImportance<?>>) Class.forName(calculationASDB.getOption());
		else
			return null;
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> extractProcedureSettings(AlgorithmSetting algSetting) throws ClassNotFoundException {
		// Extract procedure setting.
		Map<Object, FrontProcedureSetting> inProcedures = algSetting.getSetting().getProcedure();
		Map<String, Object> result = new HashMap<>(inProcedures.size());
		// Keeps only selected entries whose data is not one of the two base component names. It
		// loads each remaining name as a class, keyed by the entry key's string form, and any
		// unloadable name aborts the whole extraction.
		for (Map.Entry<Object, FrontProcedureSetting> entry : inProcedures.entrySet())
			// Transform front data to real procedure data.
			if (!"TimeCountedProcedureComponent".equals(entry.getValue().getData()) && !"ProcedureComponent".equals(entry.getValue().getData())
					&& entry.getValue().isSelected()) {
				Class<? extends ProcedureComponent<?>> componentClass = (Class<? extends ProcedureComponent<?>>) Class.forName(entry.getValue().getData());
				result.put(entry.getKey().toString(), componentClass);
			}
		// Return.
		return result;
	}

	protected ProcedureParameters initProcedureParameters(AlgorithmSetting algSetting, Collection<UniverseInstance> universes,
			Class<? extends FeatureImportance<?>> calculationClass) {
		// Initiate procedure parameters.
		ProcedureParameters parameters = new ProcedureParameters();
		parameters.set(true, "universe instances", universes);

		// Attribute parameter calculationClass, and ensure the existence of the
		// parameter in the procedure parameters.
		if (calculationClass != null) {
			// The deviation depends on the calculation class, so the two parameters are set
			// together or not at all.
			parameters.set(true, "calculationClass", calculationClass);
			parameters.set(true, "sigDeviation", defineSigDeviation(calculationClass));
		}
		// Return.
		return parameters;
	}

	protected Number defineSigDeviation(Class<? extends FeatureImportance<?>> calculationClass) {
		// Checks run in order with isAssignableFrom, so a subclass gets the value of the first
		// listed type it extends. Double literals box to Double, while the inconsistency branch
		// and any unmatched class return Integer 0.
		if (DefaultDependencyCalculation.class.isAssignableFrom(calculationClass))
			return 1E-13;
		else if (DefaultShannonConditionEnpropyCalculation.class.isAssignableFrom(calculationClass))
			return 1E-7;
		else if (DefaultLiangConditionEntropyCalculation.class.isAssignableFrom(calculationClass))
			return 1E-13;
		else if (DefaultCombinationConditionEntropyCalculation.class.isAssignableFrom(calculationClass))
			return 1E-17;
		else if (DefaultInConsistencyCalculation.class.isAssignableFrom(calculationClass))
			return 0;
		else
			return 0;
	}

	protected Map<String, Object> extractBasicSettings(final Map<Object, AlgorithmSettingDetailBasic> basic) throws ClassNotFoundException {
		Map<String, Object> result = new HashMap<>(basic.size());
		// Iterates a read-only view of the caller's map; each value becomes its outputObject under
		// the key's string form.
		Map<Object, AlgorithmSettingDetailBasic> basicQuery = Collections.unmodifiableMap(basic);
		for (Map.Entry<Object, AlgorithmSettingDetailBasic> entry : basicQuery.entrySet())
			result.put(entry.getKey().toString(), entry.getValue().outputObject());
		// Transform setting numbers.
		SettingsInputUtils.transformSettingNumbers(result);
		return result;
	}
}
