/*
 * Plugs the classic sequential QuickReduct tester into the in-process heuristic execution service.
 * The constructor hands the parent the label "Classic(Seq.)" and the QuickReduct title list.
 * newProcedureContainer builds a tester from the service's stored procedure parameters.
 * generatePlainRecord turns a tester into a PlainRecord by merging its statistics and its per-tag
 * timings with the dataset info, the caller's attributes and a repetition count.
 */
package featureselection.front.web.service.heuristic.quickReduct.classic.sequential;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.ClassicStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.classic.sequential.ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester;
import tester.utils.ProcedureUtils;

/**
 * Sig is used only as the tester's type argument, so the tester returned by newProcedureContainer
 * and the one accepted by generatePlainRecord have the same type.
 */
@SuppressWarnings("unchecked")
public class ClassicAttributeReductionSequentialAlgorithmHeuristicQRService<Sig extends Number> extends ProcedureExecutionService4Heuristic<ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester<Sig>>
		implements StaticData, ClassicStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

	public ClassicAttributeReductionSequentialAlgorithmHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		// The label and the QuickReduct titles from StatisticsUtils are the only per-algorithm
		// values passed up to the parent.
		super("Classic(Seq.)", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	@Override
	public ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester<Sig> newProcedureContainer(boolean logOn) {
		// Every call builds a new tester, so no tester state is shared between containers made
		// here.
		return new ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester<>(getProcedureParameters(), logOn);
	}

	@Override
	public PlainRecord generatePlainRecord(ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester<Sig> qrTest, int times, int[] attributes) {
		// Statistics are merged into one map before the record is built, because the loader takes
		// them as a separate argument beside the tester itself.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// The loader takes its values by position: title, dataset info, the caller's attributes,
		// the times count, parameters, the tester's short name, merged statistics, tag timings,
		// then the tester.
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
