/*
 * Links XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData to the
 * ProcedureExecutionService4ExternalHeuristic base for data declared as StaticData. The
 * constructor hands the base a short name and the QuickReduct titles. The Number-bounded parameter
 * Sig is left open and must agree between the service and its testers. newProcedureContainer makes
 * testers, and generatePlainRecord records a finished tester's statistics and timings.
 */
package featureselection.front.web.service.heuristic.quickReduct.xieDynamicIncompleteDSReduction;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.XieDynamicIncompleteDecisionSystemReductionStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction.XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData;
import tester.utils.ProcedureUtils;

/**
 * Uses the same tester and record layout as
 * XieDynamicIncompleteDSReductionHeuristicQRService4StaticData; only the superclass differs.
 */
public class XieDynamicIncompleteDSReductionHeuristicQRService4StaticData4ExternalExecution<Sig extends Number>
		extends ProcedureExecutionService4ExternalHeuristic<XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData<Sig>>
		implements StaticData, XieDynamicIncompleteDecisionSystemReductionStrategy,
			ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

	/**
	 * Supplies the external base with dataset info, parameters, this algorithm's short name and
	 * the QuickReduct title set.
	 */
	public XieDynamicIncompleteDSReductionHeuristicQRService4StaticData4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		super("Xie-DIDS", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	/**
	 * Each call yields a new tester whose Sig is inferred from the declared return type and which
	 * is built from getProcedureParameters() and logOn.
	 */
	@Override
	public XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData<Sig> newProcedureContainer(boolean logOn) {
		return new XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData<>(this.getProcedureParameters(), logOn);
	}

	/**
	 * The record describes qrTest's current state, so it belongs after the run; attributes and
	 * times go in unchanged.
	 */
	@Override
	public PlainRecord generatePlainRecord(XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData<Sig> qrTest, int times, int[] attributes) {
		// Merges all procedure statistics held by qrTest into one name-keyed map.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// Combines the service's title, dataset info and parameters with the tester's short name,
		// statistics, per-tag timings and the tester itself.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(this.getIndividualTitle(), this.getDatasetInfo(), 
				attributes, times, this.getProcedureParameters(),
				qrTest.shortName(), statistics,
				qrTest.getTimeDetailByTags(), qrTest);
	}

}
