/*
 * Same hash-based QuickReduct service as the standard "Liu-QuickHash" one, but run by the external
 * heuristic execution parent. Creating testers and building records follow the standard service
 * exactly, including the ProcedureContainer cast on the final argument. It also takes on the core
 * and inspection procedure interfaces, as the standard version does.
 */
package featureselection.front.web.service.heuristic.quickReduct.liuQuickHash;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.LiuQuickHashStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.liuQuickHash.LiuQuickHashHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class LiuQuickHashHeuristicQRService4ExternalExecution extends ProcedureExecutionService4ExternalHeuristic<LiuQuickHashHeuristicQRTester>
		implements StaticData, LiuQuickHashStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

	public LiuQuickHashHeuristicQRService4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		// The label matches the standard service, so records from both execution paths carry the
		// same label.
		super("Liu-QuickHash", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	@Override
	public LiuQuickHashHeuristicQRTester newProcedureContainer(boolean logOn) {
		// Each call yields a new non-generic tester built from the parent's parameters and the
		// given logOn flag.
		return new LiuQuickHashHeuristicQRTester(getProcedureParameters(), logOn);
	}

	@Override
	public PlainRecord generatePlainRecord(LiuQuickHashHeuristicQRTester qrTest, int times, int[] attributes) {
		// Gathers the tester's per-procedure statistics into one map for the record.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// The tester is cast to ProcedureContainer for the last argument, matching the standard
		// service's call, so both paths choose the same loader overload.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times,
				getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), (ProcedureContainer) qrTest);
	}

}
