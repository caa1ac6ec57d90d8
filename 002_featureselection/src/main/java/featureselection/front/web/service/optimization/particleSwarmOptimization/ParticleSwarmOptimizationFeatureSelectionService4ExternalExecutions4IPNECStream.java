/*
 * Configures and runs particle swarm optimization feature selection over streaming data handled
 * through nested equivalent classes, on top of the incremental execution service it extends.
 * newProcedureContainer builds the tester and can swap its sub-containers for classes named in
 * extra settings. The two generatePlainRecord overrides turn a tester's statistics into per-run
 * records and summary records. getPopulation and loadIPNECSpecialParams share the
 * procedureParameters map, where "optimizationParamaters" must hold a ReductionParameters and
 * "attributes left" an int array; loadIPNECSpecialParams resizes particles to that array.
 */
package featureselection.front.web.service.optimization.particleSwarmOptimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ParticleSwarmOptimizationReductMiningStrategy;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.ReductionParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions4IPNECStream;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.util.FastMath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.particleSwarmOptimization.ParticleSwarmOptimizationNECStreamFeatureSelectionTester;
import tester.utils.ProcedureUtils;

/**
 * Binds the base service's tester type to the particle swarm NEC stream tester with Integer
 * particle values, so every tester-typed override below works on that tester.
 */
public class ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4IPNECStream<
Sig extends Number, 
FI extends NestedEquivalentClassBasedStreamingDataCalculation<Sig, ? extends NestedEquivalentClassesMergerParameters>
> extends ProcedureExecutionService4IncrementalExecutions4IPNECStream<
	Sig, FI, ParticleSwarmOptimizationNECStreamFeatureSelectionTester
	<FI, Sig, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>>
> implements ParticleSwarmOptimizationReductMiningStrategy{
	
	private static final Logger log = LoggerFactory.getLogger(ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4IPNECStream.class);
	
	/**
	 * Returned by outputPrefix to label output for this algorithm.
	 */
	public static final String OUT_FILE_PREFIX_PARTICLE_SWARM = "[ParticleSwarmOpt]";
	
	/**
	 * Digits of the creation time in milliseconds, reversed (e.g. 12345 becomes "54321"); every
	 * individual record from this instance carries the same value.
	 */
	protected String groupID = new StringBuilder(System.currentTimeMillis() + "").reverse().toString();
	
	/*****************************************************************************
	*	Constructor
	*****************************************************************************/
	
	public ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4IPNECStream(
			String algorithmShortname, DatasetInfo datasetInfo, 
			ProcedureParameters procedureParameters,
			List<RecordFieldInfo> individualTitle,
			List<RecordFieldInfo> summaryTitle) {
		super(algorithmShortname, datasetInfo, procedureParameters, 
				individualTitle, summaryTitle);
	}
	
	/*****************************************************************************
	*	Abstract Function
	*****************************************************************************/
	
	@Override
	public String outputPrefix() {
		return OUT_FILE_PREFIX_PARTICLE_SWARM;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>> 
	newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		/* init tester */
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");
		
		// Raw type, because the wildcards in the return type cannot be named in a constructor
		// call; the unchecked conversion happens at the return.
		final ParticleSwarmOptimizationNECStreamFeatureSelectionTester tester = 
				new ParticleSwarmOptimizationNECStreamFeatureSelectionTester(getProcedureParameters(), logOn);
		
		/* load specific extra setting */
		if(getProcedureExtraSetting() != null)
			for(final String procedureKey : tester.getComponentMap().keySet()) {
				// For each component key of the tester, looks up a setting item matching that key
				// with the "[PSO] " prefix; only a result that is a ProcedureContainer class is
				// used.
				@SuppressWarnings("rawtypes")
				/* get container class instance From Extra Setting Item List */
				final Class clazz = (Class) CollectionUtils.searchWithPrefix(
						getProcedureExtraSetting().getSettingItems(), 
						procedureKey, new String[]{"[PSO] "});
				
				// When there is no match or the class is not a ProcedureContainer, the tester's
				// own component stays in place.
				if(clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
					// The class must declare a (ProcedureParameters, boolean) constructor, since
					// Boolean.TYPE is primitive boolean; otherwise NoSuchMethodException leaves
					// this method. The new container replaces the first sub-container in the
					// component's key iteration order, and a component with no sub-containers
					// makes next() throw NoSuchElementException.
					final ProcedureContainer<?> container = (ProcedureContainer<?>) clazz.getConstructor(
							new Class[] { ProcedureParameters.class, Boolean.TYPE }).newInstance(
									getProcedureParameters(), logOn);
					/* replace the original container to this one */
					final String subContainerKey = (String) ((ProcedureContainer<?>) tester.getComponent(procedureKey))
						.getSubProcedureContainers().keySet().iterator().next();
					((ProcedureContainer<?>) tester.getComponent(procedureKey))
						.setSubProcedureContainer(subContainerKey, container);
					
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}
	
	@Override
	public PlainRecord[] generatePlainRecord(
			final ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Sig, ?, Integer, ? extends Position<?>, ? extends FitnessValue<?>> tester, 
			final int times, final int currentTime, final int[] attributes, final int randomSeed) {
		
		// Merged statistics from the tester's procedures, handed to the record loader with the
		// tester's time details.
		final Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
		
		// Passing groupID ties together all records produced by this service instance.
		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadIndividualRecord(
				groupID, 
				individualTitle, getDatasetInfo(), attributes, times, currentTime, randomSeed, procedureParameters, 
				tester.description(), statistics, 
				tester.getTimeDetailByTags(),
				tester);
	}

	@Override
	public PlainRecord generatePlainRecord(int[] attributes, final Map<String, Object> statistics, 
			String containerShortName, final ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		// Summary record for one container, built from statistics gathered across executions in
		// executionInfoStorage.
		return StatisticsUtils.Record.Optimization.ParticleSwarm.loadSummaryRecord(
				summaryTitle, 
				getDatasetInfo(), attributes, procedureParameters, containerShortName, 
				statistics, 
				executionInfoStorage);
	}

	/*****************************************************************************
	*	Other Function
	*****************************************************************************/
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int getPopulation() {
		// The key is spelled "optimizationParamaters" and must match exactly; a missing entry
		// gives a NullPointerException and an entry of another type gives a ClassCastException.
		final ReductionParameters<?, ?, ?> params = (ReductionParameters<?, ?, ?>)
				procedureParameters.get("optimizationParamaters");
		return params.getPopulation();
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void loadIPNECSpecialParams(final int randomSeed, final Collection<EquivalentClass> equClasses, 
			Map.Entry<IntArrayKey, Sig> reductMemory, final Map<String, Object> basicSettingsMap, 
			final OptimizationParameters optParams) throws CloneNotSupportedException {
		// Base loading runs first, so the attribute, length and velocity settings below overwrite
		// whatever it set.
		super.loadIPNECSpecialParams(randomSeed, equClasses, reductMemory, basicSettingsMap, optParams);
		
		// Attributes still available for selection; one particle position per attribute.
		final int[] leftAttributes = (int[]) procedureParameters.get("attributes left");
		
		/* set Particle Length & Velocity Max */
		final ReductionParameters<Integer, ?, ?> params = (ReductionParameters<Integer, ?, ?>) procedureParameters.get("optimizationParamaters");
		((ReductionParameters) params).setAttributes(leftAttributes);
		// Particle length equals the number of attributes left, e.g. 10 attributes give length 10.
		params.getParticleInitAlgorithmParameters().setParticleLength(leftAttributes.length);
		// A Double is read as a fraction of the attribute count, an Integer as an absolute
		// maximum; any other value or no value leaves the velocity maximum unchanged.
		final Object maxVelocity = basicSettingsMap.get("[PSO] Max. Velocity");
		if(maxVelocity instanceof Double) {
			// The result is clamped to between 1 and the attribute count, then truncated. With 10
			// attributes: 0.25 gives 2.5, then 2; 0.05 gives 0.5, raised to 1; 1.5 gives 15,
			// lowered to 10.
			params.setVelocityMax(new Integer((int) FastMath.min(leftAttributes.length, 
					FastMath.max(1.0, ((Double) maxVelocity) * leftAttributes.length))));
		} else if (maxVelocity instanceof Integer)
			params.setVelocityMax((Integer) maxVelocity);
	}
	
}
