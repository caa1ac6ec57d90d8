/*
 * Runs Improved Harmony Search feature selection inside the Asit K Das incremental execution
 * service. newProcedureContainer builds a harmony search tester and can replace some of its
 * sub-procedure containers with classes named in the extra settings. The per-run
 * generatePlainRecord takes a tester like the one newProcedureContainer returns and reads its
 * statistics and time details into individual records. The summary overload builds one record from
 * statistics that are already collected. All individual records from one service instance share
 * the groupID fixed when the instance is created.
 */
package featureselection.front.web.service.optimization.improvedHarmonySearch;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ImprovedHarmonySearchReductMiningStrategy;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions4AsitKDas;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4AsitKDas<Sig, FI extends FeatureImportance<Double>>
        extends ProcedureExecutionService4IncrementalExecutions4AsitKDas<ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, ? extends Harmony<?>, ? extends FitnessValue<?>>>
        implements ImprovedHarmonySearchReductMiningStrategy, AsitKDasStrategy {

    private static final Logger log = LoggerFactory.getLogger(ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4AsitKDas.class);


    /**
     * Prefix returned by outputPrefix, which marks output belonging to this algorithm.
     */
    public static final String OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH = "[ImprovedHarmonySearch]";

    /**
     * Tags every individual record produced by this instance, so runs of one service instance can
     * be grouped together.
     */
    protected String groupID;

    {
        // Computed once per instance in the initializer, before the constructor body runs. It is
        // the current epoch milliseconds written backwards, so "12345" becomes "54321" and the
        // fastest-changing digits come first.
        groupID = new StringBuilder(System.currentTimeMillis() + "").reverse().toString();
    }


    public ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4AsitKDas(String algorithmShortname,
                                                                                    DatasetInfo datasetInfo, ProcedureParameters procedureParameters,
                                                                                    List<RecordFieldInfo> individualTitle,
                                                                                    List<RecordFieldInfo> summaryTitle) {
        super(algorithmShortname, datasetInfo, procedureParameters, individualTitle, summaryTitle);
    }

    @Override
    protected String outputPrefix() {
        return OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH;
    }

    /**
     * Each call creates a fresh tester, so component overrides never carry over from one call to
     * the next.
     */
    @Override
    public ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, ? extends Harmony<?>, ? extends FitnessValue<?>>
    newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
            NoSuchMethodException, SecurityException {
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> tester;
        tester = new ImprovedHarmonySearchFeatureSelectionTester<>(getProcedureParameters(),
                logOn);

        // init sub componets
        if (getProcedureExtraSetting() != null) {
            // Only runs when extra settings exist. Every component key of the new tester is
            // checked for an override.
            for (String procedureKey : tester.getComponentMap().keySet()) {
                // The override is the setting value found for the component key under the "[IHS] "
                // prefix, cast to Class. A value that is not a Class makes the cast throw
                // ClassCastException.
                Class<?> clazz;
                // 1. find setting
                clazz = (Class<?>) CollectionUtils.searchWithPrefix(getProcedureExtraSetting().getSettingItems(), procedureKey,
                        new String[]{"[IHS] "});

                // 2. add component
                if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
                    // Only classes that extend ProcedureContainer are used, and each must declare
                    // a public (ProcedureParameters, boolean) constructor. If it does not,
                    // getConstructor throws NoSuchMethodException, which this method declares.
                    ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
                            .getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
                    // The replacement goes into whichever sub-container key the component's key
                    // set yields first. A component with no sub-containers makes next() throw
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

    @Override
    public PlainRecord[] generatePlainRecord(
            ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> tester, int times,
            int currentTime, int[] attributes, int randomSeed) {
        // Merges the tester's procedure statistics into one map, which is then passed to
        // loadIndividualRecord along with the tester's description and tagged timings.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
        // groupID comes first, so every record from this instance carries the same group tag.
        return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadIndividualRecord(groupID, individualTitle, getDatasetInfo(),
                attributes, times, currentTime, randomSeed, procedureParameters, tester.description(), statistics,
                tester.getTimeDetailByTags(), tester);
    }

    @Override
    public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics, String containerShortName,
                                           ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
        // Builds a single summary record from statistics and execution info the caller has already
        // gathered. It needs no tester and no groupID.
        return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadSummaryRecord(summaryTitle, getDatasetInfo(), attributes,
                procedureParameters, containerShortName, statistics, executionInfoStorage);
    }

    @Override
    protected String[] getOptimizationSettingNamesPrefix() {
        // Same "[IHS] " literal that newProcedureContainer uses for its component lookup, so
        // harmony search settings are found under one prefix in both places.
        return new String[]{"[IHS] "};
    }

    @Override
    protected String[] getAsitKDasIFSSettingNamesPrefix() {
        // Prefix that marks the Asit K Das setting group, kept apart from the "[IHS] " group.
        return new String[]{"[Asit K Das] "};
    }

}
