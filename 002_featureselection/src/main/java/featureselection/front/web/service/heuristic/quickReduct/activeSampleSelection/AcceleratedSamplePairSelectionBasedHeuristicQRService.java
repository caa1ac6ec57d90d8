/*
 * Plugs the accelerated sample-pair-selection QuickReduct tester into the heuristic execution
 * service base, which drives the hooks here. The service names the algorithm and passes the
 * QuickReduct title set for its records. It builds a new tester whenever the base asks for a run.
 * It then turns each finished tester's statistics and tagged times into one PlainRecord.
 */
package featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.activeSampleSelection.ActiveSamplePairSelectionStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.activeSampleSelection.AcceleratedSamplePairSelectionBasedAttributeReductionHeuristicQRTester;
import tester.utils.ProcedureUtils;

/**
 * @see featureSelection.repository.frame.support.algStrategy.activeSampleSelection.ActiveSamplePairSelectionStrategy
 */
public class AcceleratedSamplePairSelectionBasedHeuristicQRService<Sig extends Number> extends ProcedureExecutionService4Heuristic<AcceleratedSamplePairSelectionBasedAttributeReductionHeuristicQRTester> implements StaticData, ActiveSamplePairSelectionStrategy, ProcedureExecutionServiceIncludesInspectionProcedure {

    public AcceleratedSamplePairSelectionBasedHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // Gives the base a fixed display name and the QuickReduct title list as the per-run
        // titles.
        super("Sample Pair Selection based", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    @Override
    public AcceleratedSamplePairSelectionBasedAttributeReductionHeuristicQRTester newProcedureContainer(boolean logOn) {
        // Each call returns a new tester, so no tester is reused between runs. The log flag is
        // passed straight to it.
        return new AcceleratedSamplePairSelectionBasedAttributeReductionHeuristicQRTester(getProcedureParameters(), logOn);
    }

    @Override
    public PlainRecord generatePlainRecord(AcceleratedSamplePairSelectionBasedAttributeReductionHeuristicQRTester qrTest, int times, final int[] attributes) {
        // Statistics gathered from the tester are combined with the dataset info, the attributes,
        // the run count, the parameters, the tester's short name and its per-tag times into one
        // record laid out by the individual titles.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), (ProcedureContainer) qrTest);
    }

}
