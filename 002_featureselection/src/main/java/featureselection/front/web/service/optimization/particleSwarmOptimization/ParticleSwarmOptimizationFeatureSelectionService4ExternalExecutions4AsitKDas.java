/*
 * Provides the particle swarm optimization service for the incremental Asit K Das base class. It
 * supplies that class with the setting-name prefixes for the optimization settings and the Asit K
 * Das settings. Tester set-up builds a fresh tester per call and re-binds components to classes
 * configured under "[PSO] " prefixed extra settings. Records are built from the tester's combined
 * statistics for each run, and from aggregated statistics for summaries. Individual records carry
 * a groupID fixed at instance creation, and outputPrefix hands the file prefix to the superclass.
 */
package featureselection.front.web.service.optimization.particleSwarmOptimization;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ParticleSwarmOptimizationReductMiningStrategy;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions4AsitKDas;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4AsitKDas<Sig, FI extends FeatureImportance<Double>>
		extends
		ProcedureExecutionService4IncrementalExecutions4AsitKDas<
				ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>>>
		implements ParticleSwarmOptimizationReductMiningStrategy, AsitKDasStrategy {
	private static final Logger			log								=
			LoggerFactory.getLogger(ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4AsitKDas.class);
	public static final String			OUT_FILE_PREFIX_PARTICLE_SWARM	= "[ParticleSwarmOpt]";
	/**
	 * Reversed decimal digits of the creation time in milliseconds, computed once per instance and
	 * reused for every individual record; 1234 ms would become "4321". Two instances made in the
	 * same millisecond share the value.
	 */
	protected String					groupID							=
			new StringBuilder(System.currentTimeMillis() + "").reverse().toString();

	/**
	 * Forwards every argument to the superclass without change.
	 */
	public ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4AsitKDas(
			String algorithmShortname, DatasetInfo datasetInfo,
			ProcedureParameters procedureParameters,
			List<RecordFieldInfo> individualTitle, List<RecordFieldInfo> summaryTitle) {
		super(algorithmShortname, datasetInfo, procedureParameters, individualTitle, summaryTitle);
	}

	@Override
	protected String[] getOptimizationSettingNamesPrefix() {
		return new String[]{"[PSO] "};
	}

	@Override
	protected String[] getAsitKDasIFSSettingNamesPrefix() {
		return new String[]{"[Asit K Das] "};
	}

	/**
	 * Each call yields a new tester. Reflection failures propagate: NoSuchMethodException when a
	 * configured class lacks a public (ProcedureParameters, boolean) constructor,
	 * InvocationTargetException when that constructor throws.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>> newProcedureContainer(
			boolean logOn) throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");
		ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>> tester =
				new ParticleSwarmOptimizationFeatureSelectionTester<>(
						getProcedureParameters(), logOn);
		if (getProcedureExtraSetting() != null) {
			// Replace sub-containers with the classes configured under "[PSO] " prefixed setting names
			for (String procedureKey : tester.getComponentMap()
					.keySet()) {
				// A non-null setting value that is not a Class fails the cast with
				// ClassCastException; null leaves this component as built.
				Class<?> clazz =
						(Class<?>) CollectionUtils.searchWithPrefix(
								getProcedureExtraSetting().getSettingItems(),
								procedureKey, new String[]{"[PSO] "});
				// No check is made for existing sub-containers, so a matched component must hold
				// at least one, or iterator().next() below throws NoSuchElementException. Classes
				// that are not ProcedureContainers are skipped silently.
				if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
					ProcedureContainer<?> container =
							(ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(getProcedureParameters(), logOn);
					// Only the first sub-container key in the map's iteration order is replaced,
					// so with several sub-containers the choice follows that map's ordering.
					String subContainerKey = tester.getComponent(procedureKey)
							.getSubProcedureContainers()
							.keySet()
							.iterator()
							.next();
					tester.getComponent(procedureKey)
							.setSubProcedureContainer(subContainerKey,
									container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
							container.getClass().getSimpleName());
				}
			}
		}
		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}

	@Override
	@SuppressWarnings("unchecked")
	public PlainRecord[] generatePlainRecord(
			ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>> tester,
			int times, int currentTime, int[] attributes, int randomSeed) {
		// Merges all procedure statistics of the tester into one map, which is combined with the
		// run counters, seed, description and tag-grouped timings into the per-run records.
		Map<String, Object> statistics =
				ProcedureUtils.Statistics.combineProcedureStatics(tester);
		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadIndividualRecord(
				this.groupID, this.individualTitle, this.getDatasetInfo(), attributes,
				times, currentTime, randomSeed, this.procedureParameters, tester.description(),
				statistics, tester.getTimeDetailByTags(), tester);
	}

	@Override
	public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics,
			String containerShortName,
			ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		// Builds a single summary record per attribute set from cross-run statistics and the
		// stored OptimizationReduct execution info.
		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadSummaryRecord(
				summaryTitle, this.getDatasetInfo(), attributes, this.procedureParameters,
				containerShortName, statistics, executionInfoStorage);
	}

	@Override
	protected String outputPrefix() {
		return OUT_FILE_PREFIX_PARTICLE_SWARM;
	}
}
