/*
 * Supplies the Liu rough-set quick-reduct tester to the external-execution heuristic base class
 * and turns a finished tester into a record. The tester construction and the record building are
 * the same calls the in-process Liu service makes; only the base class differs. Records from the
 * two execution paths therefore share the same titles, label and field layout.
 */
package featureselection.front.web.service.heuristic.quickReduct.liuRoughSet;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.LiuRoughSetStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.liuRoughSet.LiuRoughSetHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class LiuRoughSetHeuristicQRService4ExternalExecution<Sig extends Number> extends ProcedureExecutionService4ExternalHeuristic<LiuRoughSetHeuristicQRTester<Sig>>
        implements StaticData, LiuRoughSetStrategy,
        ProcedureExecutionServiceIncludesCoreProcedure,
        ProcedureExecutionServiceIncludesInspectionProcedure {
    public LiuRoughSetHeuristicQRService4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // The label and the QuickReduct title set are hard-coded, so the column set of the record
        // is decided here rather than by the caller.
        super("Liu-RoughSet", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    @Override
    public LiuRoughSetHeuristicQRTester<Sig> newProcedureContainer(boolean logOn) {
        // A new tester is built for each call from the parameters held by the base class; the
        // logOn flag given here is forwarded to it.
        return new LiuRoughSetHeuristicQRTester<>(getProcedureParameters(), logOn);
    }

    @Override
    public PlainRecord generatePlainRecord(LiuRoughSetHeuristicQRTester<Sig> qrTest, int times, int[] attributes) {
        // Statistics are merged from all of the tester's procedures before the record is loaded.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
        // The times and attributes values are passed through unchanged. The tester is also passed
        // in whole, after its short name and tag-grouped timings have been read from it.
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
    }
}
