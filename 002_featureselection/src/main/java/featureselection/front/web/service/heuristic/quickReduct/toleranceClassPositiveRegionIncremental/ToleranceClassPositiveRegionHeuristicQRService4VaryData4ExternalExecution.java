/*
 * Adapts ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject to the
 * ProcedureExecutionService4ExternalHeuristic base for data declared as DynamicData rather than
 * StaticData. The constructor passes the base "TCPR" and the QuickReduct titles.
 * newProcedureContainer yields a tester for each request. generatePlainRecord converts that
 * tester's gathered statistics and tagged timings into a PlainRecord, in the same shape as the
 * static-data services in this package.
 */
package featureselection.front.web.service.heuristic.quickReduct.toleranceClassPositiveRegionIncremental;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.ToleranceClassPositiveRegionStrategy;
import featureSelection.repository.frame.support.dataFormat.dynamicData.DynamicData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject;
import tester.utils.ProcedureUtils;

/**
 * The web service ({@link ProcedureExecutionService4ExternalHeuristic}) for the 
 * heuristic QuickReduct algorithm ({@link ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject}).
 */
public class ToleranceClassPositiveRegionHeuristicQRService4VaryData4ExternalExecution
		extends ProcedureExecutionService4ExternalHeuristic<ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject>
		implements DynamicData, ToleranceClassPositiveRegionStrategy,
		ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure
{
	
	/**
	 * Hands the external base the dataset info and parameters, plus "TCPR" as the short name and
	 * the QuickReduct title set.
	 */
	public ToleranceClassPositiveRegionHeuristicQRService4VaryData4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		super("TCPR", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}
	
	/**
	 * The tester type here is the 4VaryObject one, matching DynamicData; each call creates a new
	 * instance from getProcedureParameters() and the given logging flag.
	 */
	@Override
	public ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject newProcedureContainer(boolean logOn) {
		return new ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject(this.getProcedureParameters(), logOn);
	}

	/**
	 * Builds the record from qrTest's present state, so it is meaningful only after the tester has
	 * run; attributes and times are copied into the record as given.
	 */
	@Override
	public PlainRecord generatePlainRecord(ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject qrTest, int times, int[] attributes) {
		// Collects the statistics of every procedure in qrTest into one map keyed by name.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		// Merges the service's title, dataset info and parameters with the tester's short name,
		// combined statistics and per-tag timings, and also passes the tester as a
		// ProcedureContainer.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(this.getIndividualTitle(), this.getDatasetInfo(), 
				attributes, times, this.getProcedureParameters(),
				qrTest.shortName(), statistics,
				qrTest.getTimeDetailByTags(), (ProcedureContainer) qrTest);
	}
	
}
