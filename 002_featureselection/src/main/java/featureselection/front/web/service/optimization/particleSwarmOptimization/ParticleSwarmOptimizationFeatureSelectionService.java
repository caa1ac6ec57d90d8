/*
 * Builds particle swarm optimization feature selection testers for one dataset and parameter set,
 * and turns their results into statistics records. newProcedureContainer creates a fresh tester on
 * each call. When extra settings exist, it swaps selected sub-containers for classes named in
 * those settings, instantiated by reflection. The tester-based generatePlainRecord turns one
 * finished tester into individual records, and the other overload turns aggregated statistics into
 * a single summary record. execute only forwards to the superclass with this service's output
 * prefix. Both record builders read groupID, the title lists and procedureParameters held by the
 * superclass.
 */
package featureselection.front.web.service.optimization.particleSwarmOptimization;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ParticleSwarmOptimizationReductMiningStrategy;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4Optimization;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class ParticleSwarmOptimizationFeatureSelectionService<Sig, FI extends FeatureImportance<Double>>
		extends
		ProcedureExecutionService4Optimization<
				ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>>>
		implements ParticleSwarmOptimizationReductMiningStrategy {
	private static final Logger			log								= LoggerFactory.getLogger(ParticleSwarmOptimizationFeatureSelectionService.class);
	/**
	 * Label passed to the superclass execute as this service's output prefix; both other particle
	 * swarm services in this package declare the same value.
	 */
	public static final String			OUT_FILE_PREFIX_PARTICLE_SWARM	= "[ParticleSwarmOpt]";

	/**
	 * Hands the superclass the algorithm short name derived from procedureParameters and the
	 * particle swarm individual and summary title lists; logOn is not kept here but is given again
	 * to newProcedureContainer.
	 */
	public ParticleSwarmOptimizationFeatureSelectionService(DatasetInfo datasetInfo,
			ProcedureParameters procedureParameters, boolean logOn) {
		super(
				ProcedureUtils.ShortName.optimizationAlgorithm(procedureParameters),
				datasetInfo, procedureParameters,
				StatisticsUtils.Title.Optimization.ParticleSwarm.individualTitles(),
				StatisticsUtils.Title.Optimization.ParticleSwarm.summaryTitles());
	}

	/**
	 * Each call returns a new tester, so replacements made for one tester never affect another.
	 * Reflection failures propagate to the caller: NoSuchMethodException when a configured class
	 * lacks a public (ProcedureParameters, boolean) constructor, InvocationTargetException when
	 * that constructor throws.
	 */
	@SuppressWarnings("unchecked")
	@Override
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
				// The setting value is cast to Class, so a non-null value of any other type fails
				// with ClassCastException; null means nothing is configured for this component
				// key.
				Class<?> clazz =
						(Class<?>) CollectionUtils.searchWithPrefix(
								getProcedureExtraSetting().getSettingItems(),
								procedureKey, new String[]{"[PSO] "});
				// A component changes only when the configured class is a ProcedureContainer and
				// the component already holds at least one sub-container; the emptiness check
				// keeps iterator().next() below from throwing NoSuchElementException. Any other
				// configured class is skipped without a log line.
				if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz) &&
						!tester.getComponent(procedureKey)
								.getSubProcedureContainers()
								.isEmpty()) {
					ProcedureContainer<?> container =
							(ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(getProcedureParameters(), logOn);
					// Only the first key in the sub-container map's iteration order is replaced,
					// so with several sub-containers, which one gets swapped depends on that map's
					// key order.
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

	@SuppressWarnings("unchecked")
	@Override
	public PlainRecord[] generatePlainRecord(
			ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>> tester,
			int times, int currentTime, int[] attributes, int randomSeed) {
		// Merges the statistics of all the tester's procedures into one map, which feeds the
		// record together with the run counters, the seed, the tester description and its timings
		// grouped by tag.
		Map<String, Object> statistics =
				ProcedureUtils.Statistics.combineProcedureStatics(tester);
		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadIndividualRecord(
				this.groupID, this.individualTitle, this.getDatasetInfo(), attributes,
				times, currentTime, randomSeed, this.procedureParameters, tester.description(),
				statistics, tester.getTimeDetailByTags(), tester);
	}

	/**
	 * Builds one summary record for an attribute set from statistics already aggregated across
	 * runs and the stored OptimizationReduct execution info.
	 */
	@Override
	public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics,
			String containerShortName,
			ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadSummaryRecord(
				summaryTitle, this.getDatasetInfo(), attributes, this.procedureParameters,
				containerShortName, statistics, executionInfoStorage);
	}

	/**
	 * Delegates to the superclass overload that takes a string prefix first, passing
	 * OUT_FILE_PREFIX_PARTICLE_SWARM and the warmup, times, randomSeed, output and outputReport
	 * arguments unchanged.
	 */
	@Override
	public Collection<int[]> execute(Collection<int[]> attributesList, boolean warmup, int times,
			boolean randomSeed, boolean output, boolean outputReport) throws Exception {
		return super.execute(OUT_FILE_PREFIX_PARTICLE_SWARM, warmup, times, randomSeed, output,
				outputReport);
	}
}
