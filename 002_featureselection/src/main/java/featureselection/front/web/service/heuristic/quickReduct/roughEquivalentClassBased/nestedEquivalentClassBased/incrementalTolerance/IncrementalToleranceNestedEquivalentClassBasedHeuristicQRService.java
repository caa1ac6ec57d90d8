/*
 * Adapts the static-data I-NEC quick-reduct tester to the heuristic execution service base class
 * for the front end. The constructor hands the base a fixed algorithm label and the quick-reduct
 * title set. newProcedureContainer and generatePlainRecord override base members, so
 * ProcedureExecutionService4Heuristic decides when they run. The first builds a tester from the
 * service's parameter object, and the second turns a finished tester into one PlainRecord from its
 * merged statistics and per-tag times.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalToleranceNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData;
import tester.utils.ProcedureUtils;

/**
 * This class provides compatibility for front-end
 *
 * @param <Sig> The number of parameter
 */
public class IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService<Sig extends Number>
        extends ProcedureExecutionService4Heuristic<NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig>>
        implements StaticData, HeuristicReductMiningStrategy, IncrementalToleranceNestedEquivalentClassBasedStrategy,
        ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

    /**
     * Prefix file name for quickReduct report
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    public IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // Passes the label "I-NEC(Static)" and the quick-reduct column titles to the base service.
        super("I-NEC(Static)", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    /**
     * Generate a procedure tester.
     *
     * @return Procedure tester
     * @throws Exception Newly instance a procedure tester.
     */
    @Override
    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> newProcedureContainer(boolean logOn) throws Exception {
        NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> tester;
        // The tester gets the object returned by getProcedureParameters() and the caller's logOn
        // flag; a new instance is made on every call and nothing is cached here.
        tester = new NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<>(getProcedureParameters(), logOn);
        return tester;
    }

    /**
     * Generate a plain record.
     *
     * @param procedureContainer Tested procedure container
     * @param times              Running time
     * @param attributes         Condition attributes space
     * @return Plain record
     */
    @Override
    public PlainRecord generatePlainRecord(NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig> procedureContainer, int times, int[] attributes) {
        // Merges the container's collected statistics into a single map keyed by name, which
        // becomes part of the record.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(procedureContainer);
        // The record joins the service context (title, dataset info, parameters) with the run's
        // data (attributes, times, the tester's short name, statistics and per-tag times); the
        // container itself is also passed as the last argument.
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(
                getIndividualTitle(), getDatasetInfo(), attributes, times,
                getProcedureParameters(), procedureContainer.shortName(), statistics,
                procedureContainer.getTimeDetailByTags(), procedureContainer);
    }

}
