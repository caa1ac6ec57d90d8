/*
 * Runs the multi-object incremental QuickReduct tester under the incremental heuristic service
 * with the label "Liang-GIARC". Beyond building testers and records like the other services, it
 * holds the previous universe of instances. The preparation step copies that universe into the
 * procedure parameters, so setPreviousUniverse has to be called before the preparation runs for
 * the procedure to see the intended earlier data.
 */
package featureselection.front.web.service.heuristic.quickReduct.liangIncrementalAlgorithm;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.algStrategy.LiangIncrementalAlgorithmStrategy;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.ProcedureExecutionServicePreparation;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4IncrementalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Collection;
import java.util.Map;

import tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.LiangIncrementalAlgorithmHeuristicQRTester4MultiObject;
import tester.utils.ProcedureUtils;

public class LiangIncrementalAlgorithmHeuristicQRService<Sig extends Number>
		extends ProcedureExecutionService4IncrementalHeuristic<LiangIncrementalAlgorithmHeuristicQRTester4MultiObject<Sig>>
		implements LiangIncrementalAlgorithmStrategy, ProcedureExecutionServiceIncludesInspectionProcedure {

	/**
	 * Stays null until setPreviousUniverse is called; the preparation then stores that null under
	 * the parameter key.
	 */
	private Collection<UniverseInstance> previousUniverse;

	public LiangIncrementalAlgorithmHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		super("Liang-GIARC", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	@Override
	public LiangIncrementalAlgorithmHeuristicQRTester4MultiObject<Sig> newProcedureContainer(boolean logOn) {
		// Each call gives a new tester typed by Sig, built from the parent's parameters and the
		// given logOn flag.
		return new LiangIncrementalAlgorithmHeuristicQRTester4MultiObject<>(getProcedureParameters(), logOn);
	}

	@Override
	public PlainRecord generatePlainRecord(LiangIncrementalAlgorithmHeuristicQRTester4MultiObject<Sig> qrTest, int times, int[] attributes) {
		// One map of statistics merged from all procedures the tester ran.
		Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);

		// Builds the record from the service title, dataset info, attributes, the times value,
		// parameters and the tester's name, statistics and tag timings.
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times,
				getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
	}

	@Override
	public ProcedureExecutionServicePreparation getPreparation() {
		// Hand the previous universe to the procedure before it runs.
		return (procedureParameters, procedureExtraSetting, attributes) -> {
			// The lambda reads the field when it runs, not when getPreparation is called, so a
			// later setPreviousUniverse call still changes what is stored. Only
			// procedureParameters is used; the extra setting and attributes are ignored.
			procedureParameters.set(true, "previousCollectionItem", previousUniverse);
		};
	}

	/**
	 * The reference is stored as given and is read by every later preparation run.
	 */
	public void setPreviousUniverse(final Collection<UniverseInstance> previousUniverse) {
		this.previousUniverse = previousUniverse;
	}

}
