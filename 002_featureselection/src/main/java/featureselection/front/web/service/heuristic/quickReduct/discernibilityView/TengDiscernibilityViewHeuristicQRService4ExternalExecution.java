/*
 * Runs the same discernibility view QuickReduct tester as the standard "FAR-DV" service, but under
 * the external heuristic execution parent. Construction, tester creation and record building match
 * that service line for line; only the parent class differs. The generic Sig flows from the
 * service type into each tester it builds and each record it reads.
 */
package featureselection.front.web.service.heuristic.quickReduct.discernibilityView;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.TengDiscernibilityViewStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;

import java.util.Map;

import tester.impl.heuristic.quickReduct.discernibilityView.TengDiscernibilityViewHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class TengDiscernibilityViewHeuristicQRService4ExternalExecution<Sig extends Number> extends
		ProcedureExecutionService4ExternalHeuristic<TengDiscernibilityViewHeuristicQRTester<Sig>>implements StaticData, TengDiscernibilityViewStrategy {

	public TengDiscernibilityViewHeuristicQRService4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters,
			boolean logOn) {
		// The label "FAR-DV" is shared with the standard service, so records from both paths carry
		// the same label.
		super("FAR-DV", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	@Override
	public TengDiscernibilityViewHeuristicQRTester<Sig> newProcedureContainer(boolean logOn) {
		// Builds a fresh tester from the parent's parameters; the logOn flag given here decides
		// logging for that tester.
		return new TengDiscernibilityViewHeuristicQRTester<>(getProcedureParameters(), logOn);
	}

	@Override
	public PlainRecord generatePlainRecord(TengDiscernibilityViewHeuristicQRTester<Sig> qrTest, int times, int[] attributes) {
		// Collects the tester's per-procedure statistics into one map for the record.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// The tester is passed both as the short-name and timing source and as the final argument.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times,
				getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
	}

}
