/*
 * Plugs the classic hash-map QuickReduct tester into ProcedureExecutionService4Heuristic by
 * implementing two methods: newProcedureContainer builds a tester over this service's procedure
 * parameters, and generatePlainRecord turns a finished tester into one statistics row. The Sig
 * type parameter, a Number subtype, is carried to the tester unchanged. The service also declares
 * the classic strategy together with the core- and inspection-procedure interfaces.
 */
package featureselection.front.web.service.heuristic.quickReduct.classic.hash;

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

import tester.impl.heuristic.quickReduct.classic.hash.ClassicAttributeReductionHashMapAlgorithmHeuristicQRTester;
import tester.utils.ProcedureUtils;

@SuppressWarnings("Duplicates")
public class ClassicAttributeReductionHashMapAlgorithmHeuristicQRService<Sig extends Number>
        extends ProcedureExecutionService4Heuristic<ClassicAttributeReductionHashMapAlgorithmHeuristicQRTester<Sig>>
        implements StaticData, ClassicStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {

    /**
     * Registers the display name "Classic(Hash)" and the QuickReduct title set with the base
     * service; logOn is not used in this constructor.
     */
    public ClassicAttributeReductionHashMapAlgorithmHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        super("Classic(Hash)", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    /**
     * Builds a fresh tester on every call over the shared procedure parameters, so values written
     * there by one run reach the next unless they are cleared first.
     */
    @Override
    public ClassicAttributeReductionHashMapAlgorithmHeuristicQRTester<Sig> newProcedureContainer(boolean logOn) {
        return new ClassicAttributeReductionHashMapAlgorithmHeuristicQRTester<>(getProcedureParameters(), logOn);
    }

    /**
     * Generates a new records when the end of the heuristic test.
     *
     * @param qrTest          A QuickReduct Tester for the generation.
     * @param times           The executing times of the test method.
     * @param allConditionArr This array contains all condition attribute serial numbers.
     * @return The plain record for the test.
     */
    @Override
    public PlainRecord generatePlainRecord(ClassicAttributeReductionHashMapAlgorithmHeuristicQRTester<Sig> qrTest, int times, int[] allConditionArr) {
        // Statistics from the tester's procedures are merged into one map. That map is passed on
        // with the tester's short name, its per-tag times and the tester itself to build the
        // record. The times argument is stored as given and is not counted here.
        Map<String, Object> statics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);

        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(),
                allConditionArr, times, getProcedureParameters(), qrTest.shortName(), statics, qrTest.getTimeDetailByTags(), qrTest);
    }

}
