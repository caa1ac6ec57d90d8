/*
 * Builds the genetic-algorithm tester used for incremental streaming runs and turns each run's
 * results into statistics records. newProcedureContainer creates the tester from the shared
 * procedureParameters. It can then swap sub-procedure containers for classes named in the extra
 * settings. The two generatePlainRecord overloads produce the per-run records and the summary
 * records, and every record from one instance carries the same groupID. The GA-specific hooks read
 * the parameter object stored under "optimizationParamaters". They also narrow chromosome
 * initialization and mutation to the "attributes left" array.
 */
package featureselection.front.web.service.optimization.geneticAlgorithm;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.GeneticAlgorithmReductMiningStrategy;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitializationParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.RazaRandomMutationParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions4IPNECStream;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmNECStreamingFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class GeneticAlgorithmFeatureSelectionService4ExternalExecutions4IPNECStream<Sig extends Number, FI extends NestedEquivalentClassBasedStreamingDataCalculation<Sig, ? extends NestedEquivalentClassesMergerParameters>, Chr extends Chromosome<?>>
		extends ProcedureExecutionService4IncrementalExecutions4IPNECStream<Sig, FI, GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr, FitnessValue<?>>>
		implements GeneticAlgorithmReductMiningStrategy {
	private static final Logger log = LoggerFactory.getLogger(GeneticAlgorithmFeatureSelectionService4ExternalExecutions4IPNECStream.class);

	/**
	 * Prefix returned by outputPrefix, which is final, so every subclass reports this same value.
	 */
	public static final String OUT_FILE_PREFIX_GENETIC = "[GeneticAlgorithm]";

	/**
	 * Group tag shared by all individual records this instance builds. It is the current time in
	 * milliseconds as decimal text, reversed, so 12345 becomes 54321. It is fixed once per
	 * instance, so all runs of one service fall into one group.
	 */
	protected String groupID = new StringBuilder((System.currentTimeMillis() + "")).reverse().toString();

	/* Constructors */

	public GeneticAlgorithmFeatureSelectionService4ExternalExecutions4IPNECStream(String algorithmShortname,
			DatasetInfo datasetInfo, ProcedureParameters procedureParameters, List<RecordFieldInfo> individualTitle,
			List<RecordFieldInfo> summaryTitle) {
		super(algorithmShortname, datasetInfo, procedureParameters, individualTitle, summaryTitle);
	}

	@Override
	public final String outputPrefix() {
		return OUT_FILE_PREFIX_GENETIC;
	}

	@Override
	public GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr, FitnessValue<?>> newProcedureContainer(
			boolean logOn) throws Exception {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");

		GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr, FitnessValue<?>> tester;
		tester = new GeneticAlgorithmNECStreamingFeatureSelectionTester<>(procedureParameters, logOn);

		if (procedureExtraSetting != null) {
			for (String procedureKey : tester.getComponentMap().keySet()) {
				// Each component key of the tester is looked up among the extra setting items
				// together with the "[GA] " prefix. A match is used only when it is a
				// ProcedureContainer class.
				final Class<?> clazz = CollectionUtils.searchWithPrefix(procedureExtraSetting.getSettingItems(),
						procedureKey, new String[] { "[GA] " });

				if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
					// The replacement class needs a public (ProcedureParameters, boolean)
					// constructor, otherwise getConstructor throws NoSuchMethodException.
					// Exceptions thrown inside that constructor arrive wrapped in
					// InvocationTargetException.
					final ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
							.getConstructor(ProcedureParameters.class, boolean.class)
							.newInstance(procedureParameters, logOn);
					// Only the first key in the component's sub-container map, in that map's
					// iteration order, is replaced. An empty map makes next() throw
					// NoSuchElementException.
					final String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers()
							.keySet().iterator().next();
					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		}

		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}

	@Override
	public PlainRecord[] generatePlainRecord(
			GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Sig, ?, Chr, FitnessValue<?>> tester, int times,
			int currentTime, int[] attributes, int randomSeed) {
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
		return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadIndividualRecord(groupID, individualTitle,
				datasetInfo, attributes, times, currentTime, randomSeed, procedureParameters, tester.description(),
				statistics, tester.getTimeDetailByTags(), tester);
	}

	@Override
	public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics, String containerShortName,
			ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadSummaryRecord(summaryTitle, getDatasetInfo(),
				attributes, procedureParameters, containerShortName, statistics, executionInfoStorage);
	}

	// ====== Implement GeneticAlgorithmReductMiningStrategy ======

	@SuppressWarnings("unchecked")
	@Override
	public int getPopulation() {
		final ReductionParameters<FI, Sig, ?, Chr, ?> params = (ReductionParameters<FI, Sig, ?, Chr, ?>) procedureParameters
				.get("optimizationParamaters");

		return params.getPopulation();
	}

	@Override
	protected void loadIPNECSpecialParams(int randomSeed, Collection<EquivalentClass> equClasses,
			Map.Entry<IntArrayKey, Sig> reductMemory, Map<String, Object> basicSettingsMap, OptimizationParameters optParams) throws CloneNotSupportedException {
		super.loadIPNECSpecialParams(randomSeed, equClasses, reductMemory, basicSettingsMap, optParams);

		final ReductionParameters<?, ?, ?, ?, ?> gaParams = (ReductionParameters<?, ?, ?, ?, ?>) procedureParameters
				.get("optimizationParamaters");
		final int[] leftAttributes = (int[]) procedureParameters.get("attributes left");

		// Only initialization and mutation parameters of these concrete types receive the
		// attribute list. Any other parameter implementation is left as it is.
		if(gaParams.getChromosomeInitAlgorithm().getParameters() instanceof NumericGeneChromosomeInitializationParameters)
			((NumericGeneChromosomeInitializationParameters)gaParams.getChromosomeInitAlgorithm().getParameters()).setAttributes(leftAttributes);

		if(gaParams.getMutationAlgorithm().getParameters() instanceof RazaRandomMutationParameters)
			((RazaRandomMutationParameters)gaParams.getMutationAlgorithm().getParameters()).setAttributes(leftAttributes);
	}
}
