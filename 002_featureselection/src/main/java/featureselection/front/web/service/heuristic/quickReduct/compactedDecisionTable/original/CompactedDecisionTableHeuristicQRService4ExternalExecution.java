/*
 * Binds the compacted decision table QuickReduct tester to the external-execution heuristic
 * service. The label "CT" and the QuickReduct titles match the in-process variant, and the
 * decision-number type is again pinned to HashMapDecisionNumber. The difference is the parent,
 * ProcedureExecutionService4ExternalHeuristic. Testers are built on request from the stored
 * procedure parameters. A tester's merged statistics and tag timings become a PlainRecord,
 * together with the dataset info, attributes and repetition count.
 */
package featureselection.front.web.service.heuristic.quickReduct.compactedDecisionTable.original;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.CompactedDesicionTableStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber.HashMapDecisionNumber;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.CompactedDecisionTableHeuristicQRTester;
import tester.utils.ProcedureUtils;

/**
 * Sig is left to the caller, while HashMapDecisionNumber is fixed, so the type created in
 * newProcedureContainer and the type read in generatePlainRecord match exactly.
 */
@SuppressWarnings("unchecked")
public class CompactedDecisionTableHeuristicQRService4ExternalExecution<Sig extends Number>
		extends ProcedureExecutionService4ExternalHeuristic<CompactedDecisionTableHeuristicQRTester<Sig, HashMapDecisionNumber>>
		implements StaticData, CompactedDesicionTableStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

	public CompactedDecisionTableHeuristicQRService4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		// The label and titles are identical to those of the in-process CT service, so the two
		// classes differ in their parent alone.
		super("CT", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	@Override
	public CompactedDecisionTableHeuristicQRTester<Sig, HashMapDecisionNumber> newProcedureContainer(boolean logOn) {
		// The diamond resolves against the return type to <Sig, HashMapDecisionNumber>. Each call
		// yields a separate tester.
		return new CompactedDecisionTableHeuristicQRTester<>(getProcedureParameters(), logOn);
	}

	@Override
	public PlainRecord generatePlainRecord(CompactedDecisionTableHeuristicQRTester<Sig, HashMapDecisionNumber> qrTest, int times, int[] attributes) {
		// The merged statistics map is built before the record, because the loader takes it as its
		// own argument.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// Positional arguments: title, dataset info, attributes, times, parameters, tester short
		// name, statistics, tag timings, tester.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(
				getIndividualTitle(),
				getDatasetInfo(),
				attributes,
				times,
				getProcedureParameters(),
				qrTest.shortName(),
				statistics,
				qrTest.getTimeDetailByTags(),
				qrTest);
	}

}
