/*
 * Adapts the incremental dependency calculation QuickReduct tester to the external heuristic
 * execution service. The constructor hands the label "IDC", the dataset info, the parameters and
 * the QuickReduct title list to the parent. newProcedureContainer builds a tester from those
 * stored parameters, and generatePlainRecord turns a finished tester into one statistics record.
 * The class also takes on the core and inspection procedure interfaces.
 */
package featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.dependencyCalculation.IncrementalDependencyCalculationStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.dependencyCalculation.IncrementalDependencyCalculationAlgorithmHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class IncrementalDependencyCalculationHeuristicQRService4ExternalExecution extends
		ProcedureExecutionService4ExternalHeuristic<IncrementalDependencyCalculationAlgorithmHeuristicQRTester<? extends Number>>
		implements StaticData, IncrementalDependencyCalculationStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

	public IncrementalDependencyCalculationHeuristicQRService4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters,
			boolean logOn) {
		// The same QuickReduct title list is passed by every QuickReduct service shown here, so
		// only the label tells these services apart in the parent.
		super("IDC", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	@Override
	public IncrementalDependencyCalculationAlgorithmHeuristicQRTester<? extends Number> newProcedureContainer(boolean logOn) {
		// The diamond infers the tester's Number type from the wildcard return type. Each call
		// yields a new tester built from the parameters the parent holds and the caller's logOn
		// flag.
		return new IncrementalDependencyCalculationAlgorithmHeuristicQRTester<>(getProcedureParameters(), logOn);
	}

	@Override
	public PlainRecord generatePlainRecord(IncrementalDependencyCalculationAlgorithmHeuristicQRTester<? extends Number> qrTest, int times,
			int[] attributes) {
		// Statistics gathered by the tester's procedures are merged into one map before the record
		// is built.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// The record joins the service title, dataset info, the chosen attributes, the times
		// value, the parameters, the tester's short name, the merged statistics, the timings
		// grouped by tag and the tester itself.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times,
				getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
	}

}
