/*
 * Connects the positive-approximation accelerator quick-reduct tester to the in-process heuristic
 * execution service under the label "ACC". newProcedureContainer builds a tester from the
 * parameters held by the base class. generatePlainRecord reads the finished tester's combined
 * statistics and tag-grouped timings and loads them into a quick-reduct record, together with the
 * dataset info, the parameters and the caller's attribute array.
 */
package featureselection.front.web.service.heuristic.quickReduct.positiveApproximationAccelerator.original;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.PositiveApproximationAcceleratorStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.PositiveApproximationAcceleratorAlgorithmHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class PositiveApproximationAcceleratorHeuristicQRService<Sig extends Number>
        extends ProcedureExecutionService4Heuristic<PositiveApproximationAcceleratorAlgorithmHeuristicQRTester<Sig>>
        implements StaticData, PositiveApproximationAcceleratorStrategy,
        ProcedureExecutionServiceIncludesCoreProcedure,
        ProcedureExecutionServiceIncludesInspectionProcedure {

    public PositiveApproximationAcceleratorHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // "ACC" is the label this service reports under, and the QuickReduct titles fix the
        // record's columns for every instance.
        super("ACC", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    @Override
    public PositiveApproximationAcceleratorAlgorithmHeuristicQRTester<Sig> newProcedureContainer(boolean logOn) {
        // The tester reads the service's shared ProcedureParameters, so settings placed there
        // before this call are what the run uses; logOn controls the tester's own logging.
        return new PositiveApproximationAcceleratorAlgorithmHeuristicQRTester<>(getProcedureParameters(), logOn);
    }

    @Override
    public PlainRecord generatePlainRecord(PositiveApproximationAcceleratorAlgorithmHeuristicQRTester<Sig> qrTest, int times, int[] attributes) {
        // The per-procedure statistics are combined into one map, so the record gets a single view
        // of the whole run.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
        // The tester is passed both whole and as its short name and timings, so the loader can
        // draw further fields from it directly.
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
    }
}
