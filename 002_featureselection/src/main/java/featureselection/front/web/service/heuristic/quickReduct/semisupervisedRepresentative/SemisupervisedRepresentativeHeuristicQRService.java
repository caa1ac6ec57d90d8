/*
 * Supplies the tester for the SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester run
 * and converts a run into a plain statistics record. newProcedureContainer builds the tester from
 * the stored procedure parameters with no further setup. generatePlainRecord reads that tester's
 * combined procedure statistics and tag timings.
 */
package featureselection.front.web.service.heuristic.quickReduct.semisupervisedRepresentative;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.semisupervisedRepresentative.SemisupervisedRepresentativeStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;

import java.util.Map;

import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class SemisupervisedRepresentativeHeuristicQRService extends ProcedureExecutionService4Heuristic<SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester> implements StaticData, SemisupervisedRepresentativeStrategy {
    /**
     * Registers the label "SRFS" and the QuickReduct column titles with the superclass.
     */
    public SemisupervisedRepresentativeHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        super("SRFS", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    /**
     * Each call returns a new tester built only from the stored parameters and logOn. No extra
     * settings are consulted, so the tester keeps its default components.
     */
    @Override
    public SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester newProcedureContainer(boolean logOn) {
        return new SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester(getProcedureParameters(), logOn);
    }

    /**
     * The tester is used three ways: as the source of merged statistics, as the source of its
     * short name and tag timings, and, cast to ProcedureContainer<?>, as the last argument of the
     * record loader.
     */
    @Override
    public PlainRecord generatePlainRecord(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester qrTest, int times, int[] attributes) {
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), (ProcedureContainer<?>) qrTest);
    }
}
