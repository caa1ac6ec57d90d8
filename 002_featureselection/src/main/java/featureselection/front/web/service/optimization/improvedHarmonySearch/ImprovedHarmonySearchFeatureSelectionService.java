/*
 * Builds and reports improved-harmony-search feature selection runs over a fixed set of attribute
 * lists. The constructor derives the short name and the record titles from the procedure
 * parameters and StatisticsUtils. The execute override delegates to the superclass execute with
 * this algorithm's prefix. Each run gets a tester from newProcedureContainer, whose components can
 * be swapped for classes named in the extra settings. The two generatePlainRecord overloads turn a
 * tester's statistics into per-run records and into a summary record.
 */
package featureselection.front.web.service.optimization.improvedHarmonySearch;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ImprovedHarmonySearchReductMiningStrategy;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;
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

import tester.impl.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class ImprovedHarmonySearchFeatureSelectionService<Sig, FI extends FeatureImportance<Double>, Hrmny extends Harmony<?>>
		extends ProcedureExecutionService4Optimization<ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, Hrmny, ?>>
		implements ImprovedHarmonySearchReductMiningStrategy {
	private static final Logger log = LoggerFactory.getLogger(ImprovedHarmonySearchFeatureSelectionService.class);

	/**
	 * Passed to the superclass execute as its first argument.
	 */
	public static final String OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH = "[ImprovedHarmonySearch]";

	public ImprovedHarmonySearchFeatureSelectionService(DatasetInfo datasetInfo,
			ProcedureParameters procedureParameters, boolean logOn) {
		super(ProcedureUtils.ShortName.optimizationAlgorithm(procedureParameters), datasetInfo, procedureParameters,
				StatisticsUtils.Title.Optimization.ImprovedHarmonySearch.individualTitles(),
				StatisticsUtils.Title.Optimization.ImprovedHarmonySearch.summaryTitles());
	}

	@Override
	public ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, Hrmny, ?> newProcedureContainer(boolean logOn)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");

		ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, Hrmny, ?> tester;
		tester = new ImprovedHarmonySearchFeatureSelectionTester<>(getProcedureParameters(), logOn);

		if (getProcedureExtraSetting() != null) {
			for (String procedureKey : tester.getComponentMap().keySet()) {
				// Component keys are matched against the extra setting items with the "[IHS] "
				// prefix. Only ProcedureContainer classes with a public (ProcedureParameters,
				// boolean) constructor can be instantiated. Any other matched class is skipped,
				// and a missing constructor throws NoSuchMethodException.
				final Class<?> clazz = CollectionUtils.searchWithPrefix(getProcedureExtraSetting().getSettingItems(),
						procedureKey, new String[] { "[IHS] " });

				if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
					final ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
							.getConstructor(ProcedureParameters.class, boolean.class)
							.newInstance(getProcedureParameters(), logOn);
					// Replaces just the first sub-container key in iteration order. A component
					// with no sub-containers makes next() throw NoSuchElementException.
					final String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers()
							.keySet().iterator().next();
					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
							container.getClass().getSimpleName());
				}
			}
		}

		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}

	@Override
	public PlainRecord[] generatePlainRecord(
			ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, Hrmny, ?> tester, int times, int currentTime,
			int[] attributes, int randomSeed) {
		final Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
		return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadIndividualRecord(groupID, individualTitle,
				getDatasetInfo(), attributes, times, currentTime, randomSeed, procedureParameters,
				tester.description(), statistics, tester.getTimeDetailByTags(), tester);
	}

	@Override
	public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics, String containerShortName,
			ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
		return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadSummaryRecord(summaryTitle,
				getDatasetInfo(), attributes, procedureParameters, containerShortName, statistics, executionInfoStorage);
	}

	@Override
	public Collection<int[]> execute(Collection<int[]> attributesList, boolean warmup, int times, boolean randomSeed,
			boolean output, boolean outputReport) throws Exception {
		return super.execute(OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH, warmup, times, randomSeed, output, outputReport);
	}

}
