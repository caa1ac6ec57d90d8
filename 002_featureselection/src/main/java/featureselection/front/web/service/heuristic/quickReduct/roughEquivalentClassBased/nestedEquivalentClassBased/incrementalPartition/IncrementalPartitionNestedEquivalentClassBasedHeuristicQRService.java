/*
 * Runs the incremental-partition nested-equivalence-class quick-reduct tester for static data.
 * Before a run, the preparation lambda parses the IP-NEC parameters from the front-end settings
 * map into the procedure parameters. newProcedureContainer then builds the tester and, when an
 * extra setting is present, replaces one sub-container of any component whose key maps to a custom
 * class. After a run, generatePlainRecord merges the tester's statistics and timings into a
 * quick-reduct record. The log lines only frame the setup.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4IPNEC;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalPartitionNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.ProcedureExecutionServicePreparation;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData;
import tester.utils.ProcedureUtils;

public class IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService<Sig extends Number> extends ProcedureExecutionService4Heuristic<
        NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig>>
        implements StaticData, HeuristicReductMiningStrategy, IncrementalPartitionNestedEquivalentClassBasedStrategy,
        ProcedureExecutionServiceIncludesCoreProcedure,
        ProcedureExecutionServiceIncludesInspectionProcedure {
    private static final Logger log = LoggerFactory.getLogger(IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService.class);
    /**
     * A fixed prefix string tagging quick-reduct output, exposed as a public constant.
     */
    public static final String OUT_FILE_PREFIX_QUICK_REDUCT = "[QuickReduct]";

    public IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        // The label "IP-NEC(Static)" sets the name this service's records carry.
        super("IP-NEC(Static)", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
    }

    @Override
    public NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> newProcedureContainer(boolean logOn) throws Exception {
        // The dashed lines before and after bracket the component-substitution log output.
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> tester
                = new NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<>(getProcedureParameters(), logOn);
        // **设定算法流程的组件。
        if (getProcedureExtraSetting() != null) {
            // Every component key of the new tester is checked against the extra setting; keys
            // with no entry keep their default sub-container.
            for( String procedureKey : tester.getComponentMap().keySet()) {
                // The class is declared outside the condition so that the lookup and the null test
                // happen in one expression.
                Class<?> clazz;
                // An entry is used only if it is non-null and is neither of the two generic
                // component classes. For example, a key mapped to ProcedureComponent.class changes
                // nothing, while a key mapped to another class leads to that class being
                // instantiated.
                if ((clazz = getProcedureExtraSetting().get(procedureKey, Class.class)) != null && !clazz.equals(TimeCountedProcedureComponent.class) && !clazz.equals(ProcedureComponent.class)) {
                    // The class must have a public constructor taking (ProcedureParameters,
                    // boolean) and must be a ProcedureContainer. Otherwise a NoSuchMethodException
                    // or ClassCastException leaves this method, since it declares throws
                    // Exception.
                    ProcedureContainer<?> container = (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
                    // Only the first sub-container key in the component's map is replaced. If that
                    // map is empty, next() throws NoSuchElementException.
                    String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
                    // The substitute is set on the tester's own component, so the returned tester
                    // already runs with it.
                    tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
                    // Logs each replacement as key and simple class name, one line per substituted
                    // component.
                    log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
                }
            }
        }
        LoggerUtil.printLine(log, "-", 50);
        return tester;
    }

    @Override
    public PlainRecord generatePlainRecord(NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig> procedureContainer, int times, int[] attributes) {
        // Statistics from every component, including any substituted sub-containers, are combined
        // here.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(procedureContainer);
        // The caller's attributes and times go in unchanged, alongside the tester's short name and
        // tag-grouped timings.
        return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times, getProcedureParameters(),
                procedureContainer.shortName(), statistics, procedureContainer.getTimeDetailByTags(), procedureContainer);
    }

    @Override
    public ProcedureExecutionServicePreparation getPreparation() {
        // The returned lambda works on the procedureParameters it is given, so the parsed values
        // land in the object the run will use.
        return (procedureParameters, procedureExtraSetting, attributes) -> {
            // The raw cast requires the "FrontBasicSettingsMap" entry to be a Map; any other type
            // throws ClassCastException, and a missing entry reaches the loader as null.
            Map<String, Object> basicSettingsMap = (Map) procedureParameters.get("FrontBasicSettingsMap");
            // A new loader is made on each preparation call and given the "[IP-NEC] " prefix, the
            // parameters and the settings map.
            HeuristicParameterLoader4IPNEC heuristicParameterLoader = new HeuristicParameterLoader4IPNEC();
            // ** 解析主要算法参数
            heuristicParameterLoader.loadProcedureParameters(new String[]{"[IP-NEC] "}, procedureParameters, basicSettingsMap);
        };
    }
}
