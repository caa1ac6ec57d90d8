/*
 * Runs artificial fish swarm feature selection through the shared optimization execution service.
 * Each run gets a fresh tester from newProcedureContainer, and extra settings can swap the
 * sub-procedures of that tester's components for other classes. After a run, the per-run
 * generatePlainRecord turns the tester's combined statistics and tagged timings into individual
 * records. The summary overload builds one record from the execution info gathered across runs.
 */
package featureselection.front.web.service.optimization.artificialFishSwarm;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ArtificialFishSwarmReductMiningStrategy;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;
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

import tester.impl.optimization.artificialFishSwarm.ArtificialFishSwarmFeatureSelectionTester;
import tester.utils.ProcedureUtils;

/**
 * FI is fixed to Double-valued feature importance, and the same Double and position types are
 * passed on to the tester's type arguments.
 */
public class ArtificialFishSwarmFeatureSelectionService<Sig,FI extends FeatureImportance<Double>,PosiValue>
extends ProcedureExecutionService4Optimization<ArtificialFishSwarmFeatureSelectionTester<FI,Double,?,Double,PosiValue,Position<PosiValue>>>
implements ArtificialFishSwarmReductMiningStrategy{
	
	private static final Logger log = LoggerFactory.getLogger(ArtificialFishSwarmFeatureSelectionService.class);
	/**
	 * Handed to the superclass execute as the output prefix of this service.
	 */
	public static final String OUT_FILE_PREFIX_ARTIFICAL_FISH_SWARM = "[ArtificalFishSwarm]";
	
	
	public ArtificialFishSwarmFeatureSelectionService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters,
			boolean logOn) {
		// The procedure short name is derived from the parameters, and the record titles are the
		// fish swarm individual and summary titles.
		super(ProcedureUtils.ShortName.optimizationAlgorithm(procedureParameters), datasetInfo, procedureParameters, StatisticsUtils.Title.Optimization.ArtificialFishSwarm.individualTitles(), 
				StatisticsUtils.Title.Optimization.ArtificialFishSwarm.summaryTitles());
	}

	@Override
	public ArtificialFishSwarmFeatureSelectionTester<FI,Double,?,Double,PosiValue,Position<PosiValue>> newProcedureContainer(boolean logOn)
	throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");
		ArtificialFishSwarmFeatureSelectionTester<FI,Double,?,Double,PosiValue,Position<PosiValue>> tester = new ArtificialFishSwarmFeatureSelectionTester<FI,Double,Object,Double,PosiValue,Position<PosiValue>>(getProcedureParameters(), logOn);
		if(getProcedureExtraSetting() != null) {
			for(String procedureKey : tester.getComponentMap().keySet()) {
				// A key prefixed with "[FSA] " wins over the bare component key, so a setting can
				// target this algorithm alone. For key X, "[FSA] X" is tried first, and X only
				// when that yields null.
				Class<?> clazz = getProcedureExtraSetting().get(("[FSA] "+procedureKey), Class.class);
				if(clazz == null)
					clazz = getProcedureExtraSetting().get(procedureKey, Class.class);
					
				// Only classes assignable to ProcedureContainer are used, and they need a public
				// (ProcedureParameters, boolean) constructor, or getConstructor throws
				// NoSuchMethodException.
				if(clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
					ProcedureContainer<?> container = (ProcedureContainer<?>)clazz.getConstructor(ProcedureParameters.class, boolean.class)
							.newInstance(getProcedureParameters(), logOn);
					// Only the first key of the component's sub-container map is replaced; a
					// component with no sub-containers makes next() throw NoSuchElementException.
					String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		}
		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}
	
	@Override
	public PlainRecord[] generatePlainRecord(ArtificialFishSwarmFeatureSelectionTester<FI,Double,?,Double,PosiValue,Position<PosiValue>> tester
			, int times, int currentTime, int[] attributes, int randomSeed) {
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
		// Group id, run index and seed go into each row, so rows from different runs of one group
		// can be told apart.
		return StatisticsUtils.Record.Optimization.ArtificialFishSwarm.loadIndividualRecord(groupID, individualTitle, getDatasetInfo(), attributes,
				times, currentTime, randomSeed, procedureParameters, tester.description(), statistics, tester.getTimeDetailByTags(), tester);
	}
	
	@Override
	public PlainRecord generatePlainRecord(int[] attributes,
			Map<String, Object> statistics, String containerShortName,
			ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		return StatisticsUtils.Record.Optimization.ArtificialFishSwarm.loadSummaryRecord(summaryTitle, getDatasetInfo(), attributes, procedureParameters, containerShortName, statistics, executionInfoStorage);
	}

	@Override
	public Collection<int[]> execute(Collection<int[]> attributesList, boolean warmup, int times, boolean randomSeed, boolean output,boolean outputReports)
	throws Exception {
		// Passes this service's file prefix as the first argument, together with the caller's run
		// flags.
		return super.execute(OUT_FILE_PREFIX_ARTIFICAL_FISH_SWARM, warmup, times, randomSeed, output, outputReports);
	}

}
