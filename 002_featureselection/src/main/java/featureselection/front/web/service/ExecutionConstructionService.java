/*
 * Turns a front-end algorithm setting and a list of universe instances into a procedure execution
 * service that is ready to run. Both public builders take the same path: resolve the service
 * class, load the optional calculation class, collect the selected procedure components and the
 * basic settings, and seed a ProcedureParameters with the universes, the calculation class and
 * sigDeviation. They then hand everything to QuickReductService or OptimizationService. Those
 * routers add strategy-specific parameters under fixed string keys, create the service directly or
 * through a reflective constructor, and attach the procedure setting last. A class that matches no
 * known strategy, or a caught failure while loading parameters or constructing, yields null
 * instead of a service.
 */
package featureselection.front.web.service;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.AsitKDasIFSCommonParametersLoader;
import featureSelection.parametersLoading.optimization.artificialFishSwarm.DefaultOptimizationParametersLoader4ArtificialFishSwarm;
import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.parametersLoading.optimization.improvedHarmonySearch.DefaultOptimizationParametersLoader4ImprovedHarmonySearch;
import featureSelection.parametersLoading.optimization.particleSwarmOptimization.DefaultOptimizationParametersLoader4ParticleSwarmOptimization;
import featureSelection.repository.frame.model.universe.UniverseGeneratingGuidance;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.model.universe.UnlabeledUniverseInstance;
import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.frame.support.algStrategy.CompactedDesicionTableStrategy;
import featureSelection.repository.frame.support.algStrategy.LiangIncrementalAlgorithmStrategy;
import featureSelection.repository.frame.support.algStrategy.TengDiscernibilityViewStrategy;
import featureSelection.repository.frame.support.algStrategy.activeSampleSelection.ActiveSamplePairSelectionStrategy;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalPartitionNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.NestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.algStrategy.semisupervisedRepresentative.SemisupervisedRepresentativeStrategy;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ArtificialFishSwarmReductMiningStrategy;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.GeneticAlgorithmReductMiningStrategy;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ImprovedHarmonySearchReductMiningStrategy;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ParticleSwarmOptimizationReductMiningStrategy;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.repository.implement.support.calculation.dependency.DefaultDependencyCalculation;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.DefaultCombinationConditionEntropyCalculation;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.DefaultLiangConditionEntropyCalculation;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.DefaultShannonConditionEnpropyCalculation;
import featureSelection.repository.implement.support.calculation.inConsistency.DefaultInConsistencyCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.DBUtils;
import featureSelection.utils.StatisticsUtils;
import featureSelection.utils.UniverseUtil;

import featureselection.config.WebSocketSettings;
import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.entity.setting.AlgorithmSettingDetailBasic;
import featureselection.front.web.entity.setting.FrontProcedureSetting;
import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.frame.ProcedureExecutionService4Websocket;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.liangIncrementalAlgorithm.LiangIncrementalAlgorithmHeuristicQRService;
import featureselection.front.web.service.optimization.ProcedureExecutionService4Optimization;
import featureselection.front.web.service.optimization.artificialFishSwarm.ArtificialFishSwarmFeatureSelectionService;
import featureselection.front.web.service.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionService;
import featureselection.front.web.service.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionService;
import featureselection.front.web.service.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionService;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.utils.SettingsInputUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import tester.utils.ProcedureUtils;

/**
 * Spring-managed service with no instance fields, so all state lives in the arguments and in the
 * ProcedureParameters built for each call.
 */
@Service
public class ExecutionConstructionService {

	private static final Logger log = LoggerFactory
			.getLogger(ExecutionConstructionService.class);
	
	/**
	 * Front algorithm names mapped to external services, loaded from a properties file.
	 */
	public static class AlgorithmName2ServiceProperties{
		/**
		 * The resource is looked up at the classpath root, because the path built below starts
		 * with "/".
		 */
		private static final String FILE_NAME_4_EXTERNAL = "service-algNameAtFront4External.properties";
		/**
		 * Filled once by the static block when this nested class is first initialized. If loading
		 * throws IOException it stays empty, and getExternal then returns null for every name.
		 */
		private static final Properties PROPERTIES_4_EXTERNAL = new Properties();
		static {
			// The stream is opened through DBUtils' class only to reach the resource;
			// try-with-resources closes it once loading ends.
			try(InputStream inStream = DBUtils.class
					.getResourceAsStream("/" + FILE_NAME_4_EXTERNAL);){
				PROPERTIES_4_EXTERNAL.load(inStream);
			} catch (IOException e) {
				// The IOException is logged and swallowed, so initialization of the nested class
				// still completes.
				log.error("", e);
			}
		}
		/**
		 * Returns the value mapped to a front algorithm name, or null when the name has no entry.
		 */
		public static final String getExternal(String algName){
			return PROPERTIES_4_EXTERNAL.getProperty(algName);
		}
	}

	/**
	 * Key under which the whole basic-settings map is stored in ProcedureParameters for AsitKDas
	 * and nested-equivalent-class services, so those services receive every basic setting as a
	 * single entry.
	 */
	public static final String FRONT_BASIC_SETTINGS_MAP = "FrontBasicSettingsMap";

	/**
	 * universes must be non-empty, because the width comes from the first instance. Its value
	 * length minus one becomes the condition attribute count; for example, a value length of 5
	 * gives 4. The decision attribute size is computed by UniverseUtil over all instances, while
	 * the name, the file length and t_initiate are stored unchanged.
	 */
	public DatasetInfo analyseDatasetInfo(String datasetName, long datasetFileLength,
			List<UniverseInstance> universes, long t_initiate) {
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setUniverseSize(universes.size());
		datasetInfo.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
		datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
		datasetInfo.setInitTime(t_initiate);
		datasetInfo.setDatasetName(datasetName);
		datasetInfo.setFileSie(datasetFileLength);
		return datasetInfo;
	}

	/**
	 * Builds a service for a websocket request. The service class name is the option of the basic
	 * setting stored under the websocket service key. It must name a ProcedureExecutionService
	 * subtype, or asSubclass throws ClassCastException. Unlike the external builder, this one
	 * never copies basic settings into the parameters key by key. Returns null when the class is
	 * neither a heuristic nor an optimization service.
	 */
	@SuppressWarnings("unchecked")
	public BasicProcedureExecutionService<?> buildServiceByAlgorithmSetting4Websocket(
			WebSocketSettings websocketSettings, DatasetInfo datasetInfo,
			UniverseGeneratingGuidance universeGeneratingGuidance,
			List<UniverseInstance> universes, AlgorithmSetting algSetting)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {
		log.info("Building service for algorithms using algorithm setting ...");
		String serviceClassPath = ((AlgorithmSettingDetailBasic) algSetting.getSetting()
				.getBasic().get(websocketSettings.getServiceKey())).getOption();
		// The cast goes through Class<?> to reach the wildcard-parameterized type; the only
		// runtime type check is the one asSubclass performs.
		Class<? extends ProcedureExecutionService<?, ?>> serviceClass = (Class<? extends ProcedureExecutionService<?, ?>>) (Class<?>)
				loadSettingClass(serviceClassPath, ProcedureExecutionService.class);
		// Null when the setting has no "Calculation Method" entry; in that case no
		// calculationClass or sigDeviation parameter is set.
		Class<? extends FeatureImportance<?>> calculationClass = extractCalculationClass(
				algSetting);
		if (calculationClass != null) {
			log.info(LoggerUtil.spaceFormat(1, "Calculation: {}"),
					calculationClass.getSimpleName());
		}
		// Holds only the selected procedure components, keyed by their setting key; the heuristic
		// checks below test for key presence in this map.
		ProcedureSetting procedureSetting = new ProcedureSetting();
		procedureSetting.setSettingItems(extractProcedureSettings(algSetting));
		ProcedureParameters procedureParameters = initProcedureParameters(
				algSetting, universes, calculationClass);
		Map<String, Object> paramMap = extractBasicSettings(algSetting.getSetting().getBasic());
		// Only these two strategies receive the basic map, stored as one entry; other websocket
		// services get no basic settings in procedureParameters, though OptimizationService still
		// reads paramMap directly.
		if(AsitKDasStrategy.class.isAssignableFrom(serviceClass) || 
				NestedEquivalentClassBasedStrategy.class.isAssignableFrom(serviceClass)) {
			procedureParameters.set(true, FRONT_BASIC_SETTINGS_MAP, paramMap);
		}
			
		// For heuristic services, the byCore and execInspect flags are true exactly when the "Get
		// Core" or "Inspection" procedure entry was selected, since extractProcedureSettings drops
		// unselected entries. Each flag is set only if the class implements the matching
		// interface.
		if (ProcedureExecutionService4Heuristic.class.isAssignableFrom(serviceClass)) {
			String BY_CORE = "Get Core";
			String INSPECTION = "Inspection";
			if (ProcedureExecutionServiceIncludesCoreProcedure.class
					.isAssignableFrom(serviceClass)) {
				boolean byCore = procedureSetting.getSettingItems()
						.keySet().contains(BY_CORE);
				procedureParameters.set(true, "byCore", byCore);
			}
			if (ProcedureExecutionServiceIncludesInspectionProcedure.class
					.isAssignableFrom(serviceClass)) {
				boolean inspect = procedureSetting.getSettingItems()
						.keySet().contains(INSPECTION);
				procedureParameters.set(true, "execInspect", inspect);
			}
			// QuickReductService.route calls setByCoreParameter only for classes that are not
			// ProcedureExecutionService4Heuristic, so the byCore value set above is not replaced
			// from the basic settings.
			return QuickReductService.route(serviceClass,
					datasetInfo, universes, algSetting, procedureParameters, procedureSetting);
		} else if (ProcedureExecutionService4Optimization.class
				.isAssignableFrom(serviceClass)) {
			// paramMap is passed separately because the optimization parameter loaders take their
			// values from it.
			return OptimizationService.route(serviceClass,
					datasetInfo, universes, algSetting, procedureParameters, procedureSetting, paramMap);
		}
		// Reached for service classes outside both the heuristic and the optimization families.
		return null;
	}

	/**
	 * Builds a service when the caller already holds the service class. AsitKDas and
	 * nested-equivalent-class services get the basic map as one entry; every other service gets
	 * each basic setting under its own key. Classes implementing HeuristicReductMiningStrategy go
	 * to QuickReductService, and every other class is treated as an optimization service, which
	 * returns null when it matches none of the known optimization strategies.
	 */
	public BasicProcedureExecutionService<?> buildServiceByAlgorithmSetting4External(
			Class<? extends BasicProcedureExecutionService<?>> serviceClass,
			DatasetInfo datasetInfo, List<UniverseInstance> universes, AlgorithmSetting algSetting)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {
		log.info("Building service for algorithms using algorithm setting ...");
		Class<? extends FeatureImportance<?>> calculationClass = extractCalculationClass(
				algSetting);
		if (calculationClass != null) {
			log.info(LoggerUtil.spaceFormat(1, "Calculation: {}"),
					calculationClass.getSimpleName());
		}
		ProcedureSetting procedureSetting = new ProcedureSetting();
		procedureSetting.setSettingItems(extractProcedureSettings(algSetting));
		ProcedureParameters procedureParameters = initProcedureParameters(
				algSetting, universes, calculationClass);
		Map<String, Object> paramMap = extractBasicSettings(algSetting.getSetting().getBasic());
		if(AsitKDasStrategy.class.isAssignableFrom(serviceClass) || 
				NestedEquivalentClassBasedStrategy.class.isAssignableFrom(serviceClass)) {
			procedureParameters.set(true, FRONT_BASIC_SETTINGS_MAP, paramMap);
		}else {
			// Each key is the basic setting's key as text, and each value is its output object
			// after the number transformation in extractBasicSettings.
			if(!paramMap.isEmpty()) {
				for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
					procedureParameters.set(true, entry.getKey(), entry.getValue());
				}
			}
		}
			
		// The else branch takes every non-heuristic class, so a class that belongs to neither
		// family ends as OptimizationService's null.
		if (HeuristicReductMiningStrategy.class
				.isAssignableFrom(serviceClass)) {
			return QuickReductService.route(serviceClass,
					datasetInfo, universes, algSetting, procedureParameters, procedureSetting);
		} else
			return OptimizationService.route(serviceClass,
					datasetInfo, universes, algSetting, procedureParameters, procedureSetting, paramMap);
	}

	/**
	 * Maps each procedure setting key, as text, to the loaded ProcedureComponent subclass. Entries
	 * whose data is exactly "TimeCountedProcedureComponent" or "ProcedureComponent" are skipped,
	 * as are unselected entries. A name that cannot be found throws ClassNotFoundException, and a
	 * class outside ProcedureComponent throws ClassCastException.
	 */
	static private final Map<String, Object> extractProcedureSettings(AlgorithmSetting algSetting)
			throws ClassNotFoundException {
		Map<Object, FrontProcedureSetting> inProcedures = algSetting.getSetting()
				.getProcedure();
		// Sized to the number of incoming entries, which is the largest the result can grow.
		Map<String, Object> result = new HashMap<>(inProcedures.size());
		for (Map.Entry<Object, FrontProcedureSetting> entry : inProcedures
				.entrySet()) {
			if (!"TimeCountedProcedureComponent".equals(entry.getValue().getData())
					&& !"ProcedureComponent".equals(entry.getValue().getData())) {
				if (entry.getValue().isSelected()) {
				@SuppressWarnings("unchecked")
				Class<? extends ProcedureComponent<?>> componentClass = (Class<? extends ProcedureComponent<?>>) (Class<?>)
						loadSettingClass(entry.getValue().getData(), ProcedureComponent.class);
				result.put(entry.getKey().toString(), componentClass);
				}
			}
		}
		return result;
	}

	/**
	 * Resolves a class by name through this class's own loader with initialize set to false, so
	 * its static initializers do not run here. asSubclass then checks it against expectedType and
	 * throws ClassCastException on a mismatch. Passing Object.class accepts any class.
	 */
	private static <T> Class<? extends T> loadSettingClass(String className, Class<T> expectedType)
			throws ClassNotFoundException {
		return Class.forName(className, false, ExecutionConstructionService.class.getClassLoader())
				.asSubclass(expectedType);
	}

	/**
	 * Converts each basic setting to its output object, keyed by the key's text. The map is then
	 * handed to SettingsInputUtils.transformSettingNumbers, which works on it in place because the
	 * result map is returned without being reassigned. The unmodifiable view is only iterated.
	 */
	static private final Map<String, Object> extractBasicSettings(
			Map<Object, AlgorithmSettingDetailBasic> basic)
			throws ClassNotFoundException {
		Map<String, Object> result = new HashMap<>(basic.size());
		Map<Object, AlgorithmSettingDetailBasic> basicQuery = Collections.unmodifiableMap(basic);
		for (Map.Entry<Object, AlgorithmSettingDetailBasic> entry : basicQuery.entrySet()) {
			result.put(entry.getKey().toString(), entry.getValue().outputObject());
		}
		SettingsInputUtils.transformSettingNumbers(result);
		return result;
	}

	/**
	 * Every parameter set starts with the universe list under "universe instances". The
	 * calculation class and its sigDeviation are added only when a calculation class was found.
	 */
	private ProcedureParameters initProcedureParameters(AlgorithmSetting algSetting,
			Collection<UniverseInstance> universes,
			Class<? extends FeatureImportance<?>> calculationClass) {
		ProcedureParameters parameters = new ProcedureParameters();
		parameters.set(true, "universe instances", universes);
		if(calculationClass != null) {
			parameters.set(true, "calculationClass", calculationClass);
			parameters.set(true, "sigDeviation", defineSigDeviation(calculationClass));
		}
		return parameters;
	}

	/**
	 * Reads "byCore" from the basic settings. The input, as text, takes precedence over the
	 * option. The flag is true only when that text equals "true" ignoring case: "TRUE" gives true,
	 * while "yes" or a null input and option give false. When the key is absent, byCore is set to
	 * false.
	 */
	private final static void setByCoreParameter(AlgorithmSetting algSetting,
			ProcedureParameters params) {
		String BY_CORE = "byCore";
		if (algSetting.getSetting().getBasic().containsKey(BY_CORE)) {
			AlgorithmSettingDetailBasic byCoreSetting = (AlgorithmSettingDetailBasic) algSetting
					.getSetting().getBasic().get(BY_CORE);
			String byCoreStr = null;
			if (byCoreSetting.getInput() != null) {
				byCoreStr = byCoreSetting.getInput().toString();
			} else if (byCoreSetting.getOption() != null) {
				byCoreStr = byCoreSetting.getOption();
			}
			params.set(true, BY_CORE, byCoreStr != null && "true".equals(byCoreStr.toLowerCase()));
		} else
			params.set(true, BY_CORE, false);
	}

	/**
	 * Loads the class named by the option of "Calculation Method", which must be a
	 * FeatureImportance subtype; returns null when that setting is absent.
	 */
	@SuppressWarnings("unchecked")
	private final static Class<? extends FeatureImportance<?>> extractCalculationClass(
			AlgorithmSetting algSetting) throws ClassNotFoundException {
		final String CALCULATION_METHOD = "Calculation Method";
		AlgorithmSettingDetailBasic calculationASDB = (AlgorithmSettingDetailBasic) algSetting
				.getSetting().getBasic().get(CALCULATION_METHOD);
		if (calculationASDB != null) {
			return (Class<? extends FeatureImportance<?>>) (Class<?>)
					loadSettingClass(calculationASDB.getOption(), FeatureImportance.class);
		} else
			return null;
	}

	/**
	 * Picks sigDeviation from the first family in test order that the class is assignable to. A
	 * class assignable to more than one tested type therefore takes the earliest value. For
	 * example, a DefaultShannonConditionEnpropyCalculation subclass gets 1E-7, while inconsistency
	 * calculations and any unmatched class get 0.
	 */
	private static final Number defineSigDeviation(
			Class<? extends FeatureImportance<?>> calculationClass) {
		if (DefaultDependencyCalculation.class.isAssignableFrom(calculationClass)) {
			return 1E-13;
		} else if (DefaultShannonConditionEnpropyCalculation.class
				.isAssignableFrom(calculationClass)) {
			return 1E-7;
		} else if (DefaultLiangConditionEntropyCalculation.class
				.isAssignableFrom(calculationClass)) {
			return 1E-13;
		} else if (DefaultCombinationConditionEntropyCalculation.class
				.isAssignableFrom(calculationClass)) {
			return 1E-17;
		} else if (DefaultInConsistencyCalculation.class
				.isAssignableFrom(calculationClass)) {
			return 0;
		} else 
		    return 0;
	}
	
	/**
	 * Routes heuristic services: it first stores strategy-specific parameters, then chooses how
	 * the service is constructed.
	 */
	private static class QuickReductService{
		
		/**
		 * Makes two passes over serviceClass. The first if-chain adds parameters, and the second
		 * chooses a construction path, so a Liang service has its parameters stored before it is
		 * built. A class matching no construction branch yields null.
		 */
		private static BasicProcedureExecutionService<?> route(
				Class<? extends BasicProcedureExecutionService<?>> serviceClass,
				DatasetInfo datasetInfo,
				List<UniverseInstance> universes,
				AlgorithmSetting algSetting,
				ProcedureParameters procedureParameters,
				ProcedureSetting procedureSetting) throws ClassNotFoundException {
			if (CompactedDesicionTableStrategy.class
					.isAssignableFrom(serviceClass)) {
				// This basic setting must be present, or getOption is called on null. Its option
				// is loaded as a class of any type and stored under "decisionNumberClass".
				final String DECISION_NUMBER_CLASS = "Decision Number Class";
				final String decisionNumberClassStr = ((AlgorithmSettingDetailBasic) algSetting
						.getSetting().getBasic().get(DECISION_NUMBER_CLASS))
						.getOption();
				Class<?> decisionNumberClass =
						loadSettingClass(decisionNumberClassStr, Object.class);
				procedureParameters.set(true, "decisionNumberClass",
						decisionNumberClass);
			} else if (SemisupervisedRepresentativeStrategy.class
					.isAssignableFrom(serviceClass)) {
				// These keys contain Greek letters and must match the front setting keys exactly.
				// Only Number inputs are stored, so a null or non-numeric input leaves the tester
				// field unset.
				final String FEATURE_RELEVANCE_THRESHOLD = "Feature Relevance threshold(α)";
				final String TESTER_FIELD_FEATURE_RELEVANCE_THRESHOLD = "featureRelevanceThreshold";
				final Object featureRelevanceThresholdObj = ((AlgorithmSettingDetailBasic) algSetting
						.getSetting().getBasic().get(FEATURE_RELEVANCE_THRESHOLD))
						.getInput();
				if (featureRelevanceThresholdObj != null
						&& featureRelevanceThresholdObj instanceof Number) {
					procedureParameters.set(true,
							TESTER_FIELD_FEATURE_RELEVANCE_THRESHOLD,
							featureRelevanceThresholdObj);
				}
				final String TRADE_OFF = "Trade-off(β)";
				final String TESTER_FIELD_TRADE_OFF = "tradeOff";
				final Object tradeOffObj = ((AlgorithmSettingDetailBasic) algSetting
						.getSetting().getBasic().get(TRADE_OFF)).getInput();
				// Same rule as the threshold: the trade-off is stored under "tradeOff" only when
				// its input is a Number.
				if (tradeOffObj != null && tradeOffObj instanceof Number) {
					procedureParameters.set(true, TESTER_FIELD_TRADE_OFF,
							tradeOffObj);
				}
				// Splits the universes by whether each one is an UnlabeledUniverseInstance. When
				// none is unlabeled, the full list is passed as labeled together with an empty
				// unlabeled list. Otherwise, for example, 10 instances with 3 unlabeled give 7
				// labeled and 3 unlabeled, each in its original order.
				Collection<UniverseInstance> unlabeledUniverse = universes.stream()
						.filter(u -> u instanceof UnlabeledUniverseInstance)
						.collect(Collectors.toList());
				if (unlabeledUniverse.isEmpty()) {
					procedureParameters.set(true, "labeled universe instances",
							universes);
					procedureParameters.set(true, "unlabeled universe instances",
							unlabeledUniverse);
				} else {
					Collection<UniverseInstance> labaledUniverse = universes.stream()
							.filter(u -> !(u instanceof UnlabeledUniverseInstance))
							.collect(Collectors.toList());
					procedureParameters.set(true, "labeled universe instances",
							labaledUniverse);
					procedureParameters.set(true, "unlabeled universe instances",
							unlabeledUniverse);
				}
			} else if (TengDiscernibilityViewStrategy.class
					.isAssignableFrom(serviceClass)) {
				// The "Universe Streamline" option is loaded as a class of any type and stored
				// under "universeStreamlineClass"; the setting must be present.
				final String UNIVERSE_STREAMLINE = "Universe Streamline";
				final String universeStreamlineClassStr = ((AlgorithmSettingDetailBasic) algSetting
						.getSetting().getBasic().get(UNIVERSE_STREAMLINE))
						.getOption();
				Class<?> universeStreamlineClass =
						loadSettingClass(universeStreamlineClassStr, Object.class);
				procedureParameters.set(true, "universeStreamlineClass",
						universeStreamlineClass);
			} else if (LiangIncrementalAlgorithmStrategy.class
					.isAssignableFrom(serviceClass)) {
				// Stored as true only when the option reads "true" in any case; a null option
				// gives false.
				final String PREVIOUS_SIG_WITH_DENOMINATOR = "previous sig with denominator";
				final String previousSigWithDenominatorStr = ((AlgorithmSettingDetailBasic) algSetting
						.getSetting().getBasic()
						.get(PREVIOUS_SIG_WITH_DENOMINATOR)).getOption();
				procedureParameters.set(true, "previousSigWithDenominator",
						previousSigWithDenominatorStr != null
								&& "true".equals(
										previousSigWithDenominatorStr.toLowerCase()));
				// The "Static Calculation Method" option is loaded as a class of any type and
				// stored under "staticCalculationClass", separately from the main
				// calculationClass.
				final String STATIC_CALCULATION_CLASS = "Static Calculation Method";
				final String staticCalculationClassStr = ((AlgorithmSettingDetailBasic) algSetting
						.getSetting().getBasic().get(STATIC_CALCULATION_CLASS))
						.getOption();
				Class<?> staticCalculationClass =
						loadSettingClass(staticCalculationClassStr, Object.class);
				procedureParameters.set(true, "staticCalculationClass",
						staticCalculationClass);
			}
			// Active sample services are built as fixed concrete classes rather than from
			// serviceClass. The external heuristic executions subtype gets the incremental
			// builder, and every other active sample pair class gets the sample pair builder.
			if ((ActiveSamplePairSelectionStrategy.class.isAssignableFrom(serviceClass))) {
				if (ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions.class.isAssignableFrom(serviceClass)) 
					return ActivateSampleSelectionBased
							.incrementalActiveSampleSelection(
								datasetInfo, 
								procedureParameters, 
								procedureSetting);
			    else
					return ActivateSampleSelectionBased.sampleSelection(
							datasetInfo, 
							procedureParameters, 
							procedureSetting);
			} else if ((LiangIncrementalAlgorithmStrategy.class
					.isAssignableFrom(serviceClass))) {
				// Liang services are likewise built as one fixed concrete class, using the
				// parameters stored in the first pass.
				return liangIncrementalAlgorithm(
						datasetInfo, 
						procedureParameters, 
						procedureSetting);
			} else if ((IncrementalPartitionNestedEquivalentClassBasedStrategy.class.isAssignableFrom(serviceClass))) {
				// Incremental partition services are built reflectively from serviceClass itself.
				return NestedEquivalentClassBased
						.incrementalPartition(serviceClass, 
								datasetInfo, 
								procedureParameters, 
								procedureSetting);
			} else if ((ProcedureExecutionService4Heuristic.class
					.isAssignableFrom(serviceClass))
					|| (ProcedureExecutionService4ExternalHeuristic.class
							.isAssignableFrom(serviceClass))) {

				// Universe Parameters
				int[] attributes = ArrayUtils.initIncrementalValueIntArray(
						datasetInfo.getConditionAttributeSize(), 1, 1);

				// Common Parameters4Calculation
				if (ProcedureExecutionServiceIncludesCoreProcedure.class
						.isAssignableFrom(serviceClass)
						&& !ProcedureExecutionService4Heuristic.class
								.isAssignableFrom(serviceClass)) {
					// Only core-capable services outside ProcedureExecutionService4Heuristic read
					// byCore from the basic settings; websocket heuristic services already have it
					// from the "Get Core" procedure selection.
					setByCoreParameter(algSetting, procedureParameters);
				}
				// Generic heuristic services are built reflectively by common.
				return common(serviceClass, datasetInfo,
						universes, attributes, algSetting, procedureParameters, procedureSetting);
			}
			// Unexpected service
			return null;
		}

		/**
		 * Builds the service through its public constructor taking (DatasetInfo,
		 * ProcedureParameters, boolean), passing true. Reflection failures are logged and turned
		 * into null rather than propagated. The procedure setting is attached after construction.
		 */
		@SuppressWarnings("rawtypes")
		private static final BasicProcedureExecutionService<?> common(
				Class<? extends BasicProcedureExecutionService> serviceClass,
				DatasetInfo datasetInfo, 
				List<UniverseInstance> universes,
				int[] attributes, 
				AlgorithmSetting algSetting, 
				ProcedureParameters procedureParameters, 
				ProcedureSetting procedureSetting) {
			BasicProcedureExecutionService<?> basicProcedureExecutionService; 
			try {
				basicProcedureExecutionService = serviceClass
						.getConstructor(DatasetInfo.class,
								ProcedureParameters.class, boolean.class)
						.newInstance(datasetInfo,
								procedureParameters, true);
			} catch (InstantiationException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException
					| NoSuchMethodException | SecurityException e) {
				log.error("", e);
				e.printStackTrace();
				return null;
			}
			basicProcedureExecutionService.setProcedureExtraSetting(procedureSetting);
			return basicProcedureExecutionService;
		}

		/**
		 * Both builders create a fixed service type with true as the third constructor argument,
		 * then attach the procedure setting.
		 */
		private static class ActivateSampleSelectionBased{
			static private final <Sig extends Number> BasicProcedureExecutionService<?> sampleSelection(
					DatasetInfo datasetInfo,
					ProcedureParameters procedureParameters,
					ProcedureSetting procedureSetting) {
				BasicProcedureExecutionService<?> procedureExecutionService = new SamplePairSelectionBasedHeuristicQRService4ExternalExecution(datasetInfo, procedureParameters, true);
				procedureExecutionService.setProcedureExtraSetting(procedureSetting);
				return procedureExecutionService;
			}
			static private final <Sig extends Number> BasicProcedureExecutionService<?> incrementalActiveSampleSelection(
					DatasetInfo datasetInfo,
					ProcedureParameters procedureParameters,
					ProcedureSetting procedureSetting) {
				BasicProcedureExecutionService<?> procedureExecutionService = new ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<>(datasetInfo, procedureParameters, true);
				procedureExecutionService.setProcedureExtraSetting(procedureSetting);
				return procedureExecutionService;
			}
		}
		
		/**
		 * Creates the Liang incremental service directly with true as the third argument, then
		 * attaches the procedure setting.
		 */
		static private final <Sig extends Number> BasicProcedureExecutionService<?> liangIncrementalAlgorithm(
				DatasetInfo datasetInfo,
				ProcedureParameters procedureParameters,
				ProcedureSetting procedureSetting) {
			BasicProcedureExecutionService<?> procedureExecutionService = new LiangIncrementalAlgorithmHeuristicQRService<>(datasetInfo, procedureParameters, true);
			procedureExecutionService.setProcedureExtraSetting(procedureSetting);
			return procedureExecutionService;
		}
		
		private static class NestedEquivalentClassBased{
			/**
			 * Same reflective construction as common: it requires a public (DatasetInfo,
			 * ProcedureParameters, boolean) constructor and logs any reflection failure before
			 * returning null.
			 */
			static private final <Sig extends Number> BasicProcedureExecutionService<?> incrementalPartition(
					Class<? extends BasicProcedureExecutionService<?>> serviceClass,
					DatasetInfo datasetInfo,
					ProcedureParameters procedureParameters,
					ProcedureSetting procedureSetting) {
				BasicProcedureExecutionService<?> procedureExecutionService; 
				try {
					procedureExecutionService = serviceClass
							.getConstructor(DatasetInfo.class,
									ProcedureParameters.class, boolean.class)
							.newInstance(datasetInfo,
									procedureParameters, true);
				} catch (InstantiationException | IllegalAccessException
						| IllegalArgumentException | InvocationTargetException
						| NoSuchMethodException | SecurityException e) {
					log.error("", e);
					e.printStackTrace();
					return null;
				}
				procedureExecutionService.setProcedureExtraSetting(procedureSetting);
				return procedureExecutionService;
			}
		}
		
	}
	
	/**
	 * Routes optimization services. It loads fitness parameters for AsitKDas classes, loads
	 * optimization parameters under "optimizationParamaters" for the matched algorithm, and then
	 * builds either the websocket or the external variant.
	 */
	private static class OptimizationService{
		
		/**
		 * Only loader exceptions are caught here and turned into null; reflection exceptions from
		 * the external builders propagate to the caller.
		 */
		private static BasicProcedureExecutionService<?> route(
				Class<? extends BasicProcedureExecutionService<?>> serviceClass,
				DatasetInfo datasetInfo,
				List<UniverseInstance> universe,
				AlgorithmSetting algSetting,
				ProcedureParameters procedureParameters,
				ProcedureSetting procedureSetting,
				Map<String, Object> paramMap) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
			
				// Universe Parameters
				int[] attributes = ArrayUtils.initIncrementalValueIntArray(
						datasetInfo.getConditionAttributeSize(), 1, 1);
				
				// FitnessEvaluationParameters
				if (AsitKDasStrategy.class.isAssignableFrom(serviceClass)) {
					// Loaded before the algorithm branch, so an AsitKDas service that also uses
					// PSO or IHS gets both fitness and optimization parameters. Any exception from
					// the loader is logged and the route returns null.
					FitnessEvaluationParameters fitnessEvalParams;
					try {
						fitnessEvalParams = new AsitKDasIFSCommonParametersLoader()
								.loadFitnessEvaluationParams(
										new String[] { "[Asit K Das] " }, paramMap);
					} catch (Exception e) {
						log.error("", e);
						return null;
					}
					procedureParameters.set(true,
							"fitnessEvaluationParameters",
							fitnessEvalParams);
				}
				
				// Optimization parameters
				if (GeneticAlgorithmReductMiningStrategy.class
						.isAssignableFrom(serviceClass)) {
					// The GA loader receives only the "[GA] " label, the attribute array derived
					// from the condition attribute count, and the universe size as its extra
					// argument.
					try {
						procedureParameters.set(true, "optimizationParamaters",
								new DefaultOptimizationParametersLoader4GeneticAlgorithm()
										.getOptParameters(new String[] { "[GA] " },
												paramMap,
												attributes, new Object[] {datasetInfo.getUniverseSize()}));
					} catch (Exception e) {
						log.error("", e);
						return null;
					}
					// Websocket subtypes are built as the fixed GA service class; all others are
					// built reflectively from serviceClass.
					return ProcedureExecutionService4Websocket.class
							.isAssignableFrom(serviceClass)
									? genetic4Websocket(datasetInfo,
											algSetting, procedureParameters, procedureSetting)
									: genetic4External(serviceClass,
											datasetInfo, procedureParameters, procedureSetting);
				} else if (ParticleSwarmOptimizationReductMiningStrategy.class
						.isAssignableFrom(serviceClass)) {
					// The PSO loader receives both the AsitKDas and the PSO labels, then the same
					// attributes and universe size.
					try {
						procedureParameters.set(true, "optimizationParamaters",
								new DefaultOptimizationParametersLoader4ParticleSwarmOptimization()
										.getOptParameters(new String[] {
												"[Asit K Das] ", "[PSO] " }, paramMap,
												attributes, new Object[] {datasetInfo.getUniverseSize()}));
					} catch (Exception e) {
						log.error("", e);
						return null;
					}
					return ProcedureExecutionService4Websocket.class
							.isAssignableFrom(serviceClass)
									? particleSwarm4Websocket(datasetInfo,
											universe, algSetting, procedureParameters, procedureSetting)
									: particleSwarm4External(serviceClass,
											datasetInfo, procedureParameters, procedureSetting);
				} else if (ImprovedHarmonySearchReductMiningStrategy.class
						.isAssignableFrom(serviceClass)) {
					// The IHS loader receives the AsitKDas and IHS labels, then the same
					// attributes and universe size.
					try {
						procedureParameters.set(true, "optimizationParamaters",
								new DefaultOptimizationParametersLoader4ImprovedHarmonySearch()
										.getOptParameters(new String[] {
												"[Asit K Das] ", "[IHS] " }, paramMap,
												attributes, new Object[] {datasetInfo.getUniverseSize()}));
					} catch (Exception e) {
						log.error("", e);
						return null;
					}
					return ProcedureExecutionService4Websocket.class
							.isAssignableFrom(serviceClass)
									? improvedHarmonySearch4Websocket(
											datasetInfo, universe, algSetting,
											procedureParameters, procedureSetting)
									: improvedHarmonySearch4External(
											serviceClass, datasetInfo,
											procedureParameters, procedureSetting);
				} else if (ArtificialFishSwarmReductMiningStrategy.class
						.isAssignableFrom(serviceClass)) {
					// The FSA loader receives only its own label, then the same attributes and
					// universe size.
					try {
						procedureParameters.set(true, "optimizationParamaters",
								new DefaultOptimizationParametersLoader4ArtificialFishSwarm()
										.getOptParameters(new String[] {
												"[FSA] " }, paramMap,
												attributes, new Object[] {datasetInfo.getUniverseSize()}));
					} catch (Exception e) {
						log.error("", e);
						return null;
					}
					return ProcedureExecutionService4Websocket.class
							.isAssignableFrom(serviceClass)
									? artificialFishSwarm4Websocket(
											datasetInfo, universe, algSetting,
											procedureParameters, procedureSetting)
									: artificialFishSwarm4External(
											serviceClass, datasetInfo,
											procedureParameters, procedureSetting);
				}
				// Unexpected service
				return null;
		}
		
		/**
		 * The websocket GA service is constructed directly with false as the third argument, then
		 * the procedure setting is attached.
		 */
		static private final <Sig extends Number> ProcedureExecutionService<?, ?> genetic4Websocket(
				DatasetInfo datasetInfo, AlgorithmSetting algSetting,
				ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) {
			ProcedureExecutionService<?, ?> procedureExecutionService = new GeneticAlgorithmFeatureSelectionService<>(datasetInfo, 
					procedureParameters, false);
			procedureExecutionService.setProcedureExtraSetting(procedureSetting);
			return procedureExecutionService;
		}

		/**
		 * Requires a public constructor taking (String, DatasetInfo, ProcedureParameters, List,
		 * List). The arguments are the calculation short name that ProcedureUtils derives from the
		 * parameters, then the dataset, the parameters, and the GA individual and summary titles.
		 * Reflection exceptions are declared and propagate.
		 */
		static private final BasicProcedureExecutionService<?> genetic4External(Class<?> serviceClass,
				DatasetInfo datasetInfo, 
				ProcedureParameters procedureParameters,
				ProcedureSetting procedureSetting) throws InstantiationException,
				IllegalAccessException, IllegalArgumentException,
				InvocationTargetException, NoSuchMethodException,
				SecurityException {
			BasicProcedureExecutionService<?> service = (BasicProcedureExecutionService<?>) serviceClass
					.getConstructor(String.class, DatasetInfo.class,
							ProcedureParameters.class, List.class, List.class)
					.newInstance(ProcedureUtils.ShortName.calculation(procedureParameters), datasetInfo,
							procedureParameters,
							StatisticsUtils.Title.Optimization.GeneticAlgorithm
									.individualTitles(),
							StatisticsUtils.Title.Optimization.GeneticAlgorithm
									.summaryTitles());
			service.setProcedureExtraSetting(procedureSetting);
			return service;
		}

		/**
		 * The websocket PSO service is constructed directly with false as the third argument, then
		 * the procedure setting is attached.
		 */
		static private final <Sig extends Number> ProcedureExecutionService<?, ?> particleSwarm4Websocket(
				DatasetInfo datasetInfo, List<UniverseInstance> universes,
				AlgorithmSetting algSetting, 
				ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) {
			ProcedureExecutionService<?, ?> procedureExecutionService = new ParticleSwarmOptimizationFeatureSelectionService<>(datasetInfo, 
					procedureParameters, false);
			procedureExecutionService.setProcedureExtraSetting(procedureSetting);
			return procedureExecutionService;
		}

		/**
		 * Same five-argument reflective construction as the GA builder, with the particle swarm
		 * titles from StatisticsUtils.
		 */
		static private final BasicProcedureExecutionService<?> particleSwarm4External(Class<?> serviceClass,
				DatasetInfo datasetInfo,
				ProcedureParameters procedureParameters,
				ProcedureSetting procedureSetting) throws InstantiationException,
				IllegalAccessException, IllegalArgumentException,
				InvocationTargetException, NoSuchMethodException,
				SecurityException {
			BasicProcedureExecutionService<?> service = (BasicProcedureExecutionService<?>) serviceClass
					.getConstructor(String.class, DatasetInfo.class,
							ProcedureParameters.class, List.class, List.class)
					.newInstance(ProcedureUtils.ShortName.calculation(procedureParameters), datasetInfo,
							procedureParameters,
							StatisticsUtils.Title.Optimization.ParticleSwarm
									.individualTitles(),
							StatisticsUtils.Title.Optimization.ParticleSwarm
									.summaryTitles());
			service.setProcedureExtraSetting(procedureSetting);
			return service;
		}

		/**
		 * The websocket fish swarm service is constructed directly with false as the third
		 * argument, then the procedure setting is attached.
		 */
		static private final <Sig extends Number> ProcedureExecutionService<?, ?> artificialFishSwarm4Websocket(
				DatasetInfo datasetInfo, List<UniverseInstance> universes,
				AlgorithmSetting algSetting, 
				ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) {
			ProcedureExecutionService<?, ?> procedureExecutionService = new ArtificialFishSwarmFeatureSelectionService<>(datasetInfo, 
					procedureParameters, false);
			procedureExecutionService.setProcedureExtraSetting(procedureSetting);
			return procedureExecutionService;
		}

		
		/**
		 * Same five-argument reflective construction as the GA builder, with the artificial fish
		 * swarm titles.
		 */
		static private final BasicProcedureExecutionService<?> artificialFishSwarm4External(
				Class<?> serviceClass, DatasetInfo datasetInfo,
				ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) throws InstantiationException,
				IllegalAccessException, IllegalArgumentException,
				InvocationTargetException, NoSuchMethodException,
				SecurityException {
			BasicProcedureExecutionService<?> service = (BasicProcedureExecutionService<?>) serviceClass
					.getConstructor(String.class, DatasetInfo.class,
							ProcedureParameters.class, List.class, List.class)
					.newInstance(ProcedureUtils.ShortName.calculation(procedureParameters), datasetInfo,
							procedureParameters,
							StatisticsUtils.Title.Optimization.ArtificialFishSwarm
									.individualTitles(),
							StatisticsUtils.Title.Optimization.ArtificialFishSwarm
									.summaryTitles());
			service.setProcedureExtraSetting(procedureSetting);
			return service;
		}

		/**
		 * The websocket harmony search service is constructed directly with false as the third
		 * argument, then the procedure setting is attached.
		 */
		static private final <Sig extends Number> ProcedureExecutionService<?, ?> improvedHarmonySearch4Websocket(
				DatasetInfo datasetInfo, List<UniverseInstance> universes,
				AlgorithmSetting algSetting, 
				ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) {
			ProcedureExecutionService<?, ?> procedureExecutionService = new ImprovedHarmonySearchFeatureSelectionService<>(datasetInfo, 
					procedureParameters, false);
			procedureExecutionService.setProcedureExtraSetting(procedureSetting);
			return procedureExecutionService;
		}

		/**
		 * Same five-argument reflective construction as the GA builder, with the improved harmony
		 * search titles.
		 */
		static private final BasicProcedureExecutionService<?> improvedHarmonySearch4External(
				Class<?> serviceClass, DatasetInfo datasetInfo,
				ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) throws InstantiationException,
				IllegalAccessException, IllegalArgumentException,
				InvocationTargetException, NoSuchMethodException,
				SecurityException {
			BasicProcedureExecutionService<?> service = (BasicProcedureExecutionService<?>) serviceClass
					.getConstructor(String.class, DatasetInfo.class,
							ProcedureParameters.class, List.class, List.class)
					.newInstance(ProcedureUtils.ShortName.calculation(procedureParameters), datasetInfo,
							procedureParameters,
							StatisticsUtils.Title.Optimization.ImprovedHarmonySearch
									.individualTitles(),
							StatisticsUtils.Title.Optimization.ImprovedHarmonySearch
									.summaryTitles());
			service.setProcedureExtraSetting(procedureSetting);
			return service;
		}
		
	}
}
