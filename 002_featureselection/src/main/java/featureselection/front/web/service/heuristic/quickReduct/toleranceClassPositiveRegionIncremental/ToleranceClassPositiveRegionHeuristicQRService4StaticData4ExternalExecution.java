/*
 * Connects ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData to the
 * ProcedureExecutionService4ExternalHeuristic base for data declared as StaticData. The
 * constructor registers "TCPR" and the QuickReduct titles with the base. newProcedureContainer
 * creates a tester from the stored parameters. generatePlainRecord packs a finished tester's
 * statistics and timings, with the service's own details, into a PlainRecord.
 */
package featureselection.front.web.service.heuristic.quickReduct.toleranceClassPositiveRegionIncremental;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.ToleranceClassPositiveRegionStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData;
import tester.utils.ProcedureUtils;

/**
 * Uses the same tester type and record layout as
 * ToleranceClassPositiveRegionHeuristicQRService4StaticData; only the superclass,
 * ProcedureExecutionService4ExternalHeuristic, differs.
 */
public class ToleranceClassPositiveRegionHeuristicQRService4StaticData4ExternalExecution
		extends ProcedureExecutionService4ExternalHeuristic<ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData>
		implements StaticData, ToleranceClassPositiveRegionStrategy,
			ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure
{


	/**
	 * Forwards datasetInfo and procedureParameters to the external base, along with the short name
	 * "TCPR" and the QuickReduct title set.
	 */
	public ToleranceClassPositiveRegionHeuristicQRService4StaticData4ExternalExecution(
			DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		super("TCPR", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}
	
	/**
	 * Returns a fresh tester on every call, configured from getProcedureParameters() and the
	 * logging flag given here.
	 */
	@Override
	public ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData newProcedureContainer(boolean logOn) {
		return new ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData(getProcedureParameters(), logOn);
	}

	/**
	 * Reads statistics and timings from qrTest as they stand when called, so the tester should
	 * already have run; attributes and times pass straight through.
	 */
	@Override
	public PlainRecord generatePlainRecord(ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData qrTest, int times, int[] attributes) {
		// Combines the statistics held by qrTest's procedures into a single name-keyed map.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// Fills the record from this service's title, dataset info and parameters, plus the
		// tester's short name, the combined map, per-tag time details and the tester itself typed
		// as ProcedureContainer.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(this.getIndividualTitle(), this.getDatasetInfo(), 
				attributes, times, this.getProcedureParameters(),
				qrTest.shortName(), statistics, 
				qrTest.getTimeDetailByTags(), (ProcedureContainer) qrTest);
	}

}
