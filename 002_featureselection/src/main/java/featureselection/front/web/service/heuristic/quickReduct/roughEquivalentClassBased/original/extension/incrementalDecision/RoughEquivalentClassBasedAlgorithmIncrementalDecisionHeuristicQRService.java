/*
 * Builds the tester that runs the incremental-decision rough-equivalent-class QuickReduct
 * procedure, and turns a finished tester into a statistics record. The constructor gives the
 * heuristic base service the short name "ID-REC" and the QuickReduct titles. newProcedureContainer
 * creates a fresh tester. When an extra setting is present, it also swaps in component
 * implementations named there by class. generatePlainRecord reads the tester's combined statistics
 * and its time details by tag, so it belongs after the tester has run.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.extension.IncrementalDecisionRoughEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService<Sig extends Number> extends ProcedureExecutionService4Heuristic<RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester<Sig>> implements StaticData, IncrementalDecisionRoughEquivalentClassBasedStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {
	private static final Logger log = LoggerFactory.getLogger(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService.class);

	public RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		super("ID-REC", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	/**
	 * Builds the tester from the current procedure parameters. The component swap below is skipped
	 * entirely when no extra setting is present, which leaves every default component in place.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester<Sig> newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");
		RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester<Sig> tester = new RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester<>(getProcedureParameters(), logOn);

		// Replace non-default components with the component in the parameter
		if (getProcedureExtraSetting() != null) {
			Class<?> clazz;
			ProcedureContainer<?> container;
			for (String procedureKey : tester.getComponentMap().keySet()) {
				// A key is replaced only if the extra setting maps it to a class and that class is
				// not TimeCountedProcedureComponent, so naming that class keeps the default
				// container.
				if ((clazz = getProcedureExtraSetting().get(procedureKey, Class.class)) != null && (!clazz.equals(TimeCountedProcedureComponent.class))) {
					// The named class needs a public constructor taking (ProcedureParameters,
					// boolean), or getConstructor throws NoSuchMethodException. The new instance
					// must also be a ProcedureContainer, or the cast fails.
					container = (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
					// get the sub-container key at first index
					String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
					// Only the sub-container under the map's first key, in its iteration order, is
					// replaced. A component with no sub-containers makes next() throw
					// NoSuchElementException.
					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		}
		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}

	@Override
	public PlainRecord generatePlainRecord(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester<Sig> qrTest, int times, int[] attributes) {
		// Statistics from all of the tester's procedures are merged into one map first. That map
		// is then packed with dataset info, attributes, run count, parameters and per-tag timing
		// into a QuickReduct record.
		final Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
	}

}
