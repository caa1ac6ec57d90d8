/*
 * Creates the tester type
 * RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester for the
 * external-execution heuristic base class and turns a tester's gathered data into a PlainRecord.
 * newProcedureContainer builds the tester from the stored procedure parameters. If extra procedure
 * settings are present, it walks the tester's component keys and swaps in reflectively built
 * containers. generatePlainRecord reads the merged statistics and tag timings of the tester passed
 * to it.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.extension.SimpleCountingRoughEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService4ExternalExecution<Sig extends Number> extends ProcedureExecutionService4ExternalHeuristic<RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester<Sig>> implements StaticData, SimpleCountingRoughEquivalentClassBasedStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory.getLogger(RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService4ExternalExecution.class);

    /**
     * Hands the label "S-REC", the dataset info, the parameters and the QuickReduct titles to the
     * superclass.
     */
    public RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService4ExternalExecution(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        super("S-REC", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    /**
     * Builds a new tester on every call. If a checked reflection exception is raised while
     * building a configured container, it leaves the method and no tester is returned.
     */
    @Override
    public RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester<Sig> newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester<Sig> tester = new RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester<>(getProcedureParameters(), logOn);
        Class<?> clazz;
        // A null extra-settings object means no overrides, so the tester is returned exactly as
        // constructed.
        if (getProcedureExtraSetting() != null) {
            // Replace a component's sub-procedure container with the class configured in the extra settings.
            for (String procedureKey : tester.getComponentMap().keySet()) {
                // Looks up a Class value under each component key; an absent entry, or
                // TimeCountedProcedureComponent itself, leaves that component untouched. The
                // assignment to clazz inside the condition is reused by the following statement.
                if ((clazz = getProcedureExtraSetting().get(procedureKey, Class.class)) != null && !clazz.equals(TimeCountedProcedureComponent.class)) {
                    @SuppressWarnings("unchecked")
                    ProcedureContainer<?> container = ((Class<? extends ProcedureContainer<?>>) clazz).getConstructor(ProcedureParameters.class, Boolean.TYPE).newInstance(getProcedureParameters(), logOn);
                    // Takes whichever key the sub-container map's iterator yields first, and only
                    // that one slot is overwritten. An empty map makes next() throw
                    // NoSuchElementException.
                    String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
                    tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
                    log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
                }
            }
        }
        LoggerUtil.printLine(log, "-", 50);
        return tester;
    }

    /**
     * Combines per-procedure statistics from the tester, then delegates record building to the
     * QuickReduct loader. The loader also receives the individual title, dataset info, selected
     * attributes, times, parameters, short name, tag timings and the tester.
     */
    @Override
    public PlainRecord generatePlainRecord(RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester<Sig> qrTest, int times, int[] attributes) {
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);

        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
    }
}
