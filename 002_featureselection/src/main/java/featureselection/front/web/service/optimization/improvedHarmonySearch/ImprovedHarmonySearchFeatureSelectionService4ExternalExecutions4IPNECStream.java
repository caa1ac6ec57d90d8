/*
 * Runs Improved Harmony Search feature selection over streaming data inside the IPNEC stream
 * incremental execution service. The type parameters tie the harmony search tester to a
 * nested-equivalent-class streaming calculation, with Sig as its numeric significance type.
 * newProcedureContainer builds the tester and optionally swaps sub-procedure containers named
 * under the "[IHS] " setting prefix. loadIPNECSpecialParams extends the superclass stage setup by
 * writing the current attributes and the harmony memory size into the ReductionParameters stored
 * under "optimizationParamaters". getPopulation reads the group size from that same object, and
 * the two generatePlainRecord overloads turn a finished tester, or already collected statistics,
 * into individual and summary records.
 */
package featureselection.front.web.service.optimization.improvedHarmonySearch;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.ImprovedHarmonySearchReductMiningStrategy;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.ReductionParameters;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions4IPNECStream;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.util.FastMath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.improvedHarmonySearch.ImprovedHarmonySearchNECSteamingFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4IPNECStream<Sig extends Number, FI extends NestedEquivalentClassBasedStreamingDataCalculation<Sig, ? extends NestedEquivalentClassesMergerParameters>>
        extends ProcedureExecutionService4IncrementalExecutions4IPNECStream<Sig, FI, ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>>>
        implements ImprovedHarmonySearchReductMiningStrategy {

    private static final Logger log = LoggerFactory.getLogger(ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4IPNECStream.class);


    public static final String OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH = "[ImprovedHarmonySearch]";

    /**
     * One tag per service instance, written into every individual record it produces.
     */
    protected String groupID;

    {
        // Reversed epoch-millisecond string, so "12345" becomes "54321".
        groupID = new StringBuilder(System.currentTimeMillis() + "").reverse().toString();
    }


    public ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4IPNECStream(String algorithmShortname, DatasetInfo datasetInfo,
                                                                                       ProcedureParameters procedureParameters,
                                                                                       List<RecordFieldInfo> individualTitle,
                                                                                       List<RecordFieldInfo> summaryTitle) {
        super(algorithmShortname, datasetInfo, procedureParameters, individualTitle, summaryTitle);
    }

    @Override
    public String outputPrefix() {
        return OUT_FILE_PREFIX_IMPROVED_HARMONY_SEARCH;
    }

    /**
     * Each call returns a new streaming tester. Component overrides only apply when extra settings
     * are present.
     */
    @Override
    public ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>>
    newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
            NoSuchMethodException, SecurityException {
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> tester;
        tester = new ImprovedHarmonySearchNECSteamingFeatureSelectionTester<>(getProcedureParameters(),
                logOn);

        // init sub componets
        if (getProcedureExtraSetting() != null) {
            // Every component key is checked against the settings, using the "[IHS] " prefix. The
            // value found must be a Class or the cast throws.
            for (String procedureKey : tester.getComponentMap().keySet()) {
                Class<?> clazz;
                // 1. find setting
                clazz = (Class<?>) CollectionUtils.searchWithPrefix(getProcedureExtraSetting().getSettingItems(), procedureKey,
                        new String[]{"[IHS] "});

                // 2. add component
                if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
                    // Only ProcedureContainer subclasses are instantiated, through their
                    // (ProcedureParameters, boolean) constructor. These get the same parameters
                    // and logging flag as the tester.
                    ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
                            .getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
                    // Replaces the sub-container under the first key the component's key set
                    // yields. An empty sub-container map throws NoSuchElementException here.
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
            ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Sig, ?, ? extends Harmony<?>, ? extends FitnessValue<?>> tester,
            int times, int currentTime, int[] attributes, int randomSeed) {
        // Combined procedure statistics of this tester feed the individual record, together with
        // groupID, the seed and the run counters.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
        return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadIndividualRecord(groupID, individualTitle, getDatasetInfo(),
                attributes, times, currentTime, randomSeed, procedureParameters, tester.description(), statistics,
                tester.getTimeDetailByTags(), tester);
    }

    @Override
    public PlainRecord generatePlainRecord(int[] attributes, Map<String, Object> statistics, String containerShortName,
                                           ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
        // The summary record depends only on its arguments plus the dataset info and parameters
        // held by the service.
        return StatisticsUtils.Record.Optimization.ImprovedHarmonySearch.loadSummaryRecord(summaryTitle, getDatasetInfo(), attributes,
                procedureParameters, containerShortName, statistics, executionInfoStorage);
    }

    @Override
    public int getPopulation() {
        // "optimizationParamaters" is used as spelled, the same key loadIPNECSpecialParams writes
        // to. A missing entry gives a NullPointerException on the next line, and a value that is
        // not ReductionParameters throws ClassCastException.
        ReductionParameters<?, ?> params = (ReductionParameters<?, ?>) procedureParameters.get("optimizationParamaters");
        return params.getGroupSize();
    }


    /**
     * Set the remaining attributes and the harmony memory size of the current stage.
     *
     * @param randomSeed
     * @param equClasses
     * @param reductMemory
     * @param basicSettingsMap
     * @param optParams
     * @throws CloneNotSupportedException
     */
    @Override
    protected void loadIPNECSpecialParams(int randomSeed, Collection<EquivalentClass> equClasses, Map.Entry<IntArrayKey, Sig> reductMemory,
                                          Map<String, Object> basicSettingsMap,
                                          OptimizationParameters optParams) throws CloneNotSupportedException {
        // The superclass stage setup runs first. The attributes read below are whatever
        // procedureParameters holds under "attributes" once it returns.
        super.loadIPNECSpecialParams(randomSeed, equClasses, reductMemory, basicSettingsMap, optParams);

        // set selected attributes
        int[] leftAttributes = (int[]) this.procedureParameters.get("attributes");
        ReductionParameters<?, ?> params = (ReductionParameters<?, ?>) this.procedureParameters.get("optimizationParamaters");
        // The stage's attribute array is handed to the same ReductionParameters object that
        // getPopulation reads.
        params.setAttributes(leftAttributes);
        // The setting may be an Integer, the string "auto", or a Double ratio. Any other type
        // fails the Double cast below with a ClassCastException, and null fails on unboxing.
        Object harmonyMemorySize = basicSettingsMap.get("[IHS] Harmony Memory size");
        if (harmonyMemorySize instanceof Integer || "auto".equals(harmonyMemorySize)) {
            // An Integer above 1 is used as given, while an Integer of 1 or less and "auto" both
            // fall back to the attribute count. A ratio is scaled and capped: with 10 attributes,
            // 0.35 gives ceil(3.5) = 4, and 1.5 gives ceil(15) = 15, capped to 10.
            if (harmonyMemorySize instanceof Integer && (Integer) harmonyMemorySize > 1)
                params.setHarmonyMemorySize((Integer) harmonyMemorySize);
            else
                params.setHarmonyMemorySize(leftAttributes.length);
        } else
            params.setHarmonyMemorySize((int) FastMath.min(leftAttributes.length, FastMath.ceil(leftAttributes.length * (Double) harmonyMemorySize)));
    }
}
