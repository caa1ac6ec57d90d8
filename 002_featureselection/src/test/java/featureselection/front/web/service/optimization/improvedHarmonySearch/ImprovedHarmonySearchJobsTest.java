/*
 * Exercises the improved harmony search services in the ways the application assembles them. These
 * are single runs over all objects with several kinds of calculation, two-part chains where a run
 * on the first six objects seeds a run on the last four, and the external service classes built by
 * reflection. The setting helper merges defaults with per-test groups under the "[IHS] " prefix,
 * and later rewrites the component entries as a second part reads them. parameters loads the
 * optimization parameters for a list of objects, and normalTab picks the streaming or the plain
 * service from the calculation class and runs it. Each result is judged against all ten objects by
 * a classic hash map positive region.
 */
package featureselection.front.web.service.optimization.improvedHarmonySearch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;

import featureSelection.parametersLoading.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.AsitKDasIFSCommonParametersLoader;
import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.parametersLoading.optimization.improvedHarmonySearch.DefaultOptimizationParametersLoader4ImprovedHarmonySearch;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.classic.ClassicHashMapAttributeReductionIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.AsitKDasBasedDirectDependencyCalculationIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.DirectDependencyCalculationIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.RealtimeSimpleCountingRoughEquivalentClassBasedIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicBandWidthAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicPitchAdjustmentRateAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.DefaultFitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.code.BinaryHarmonyInitialization;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.FeatureImportance4NestedEquivalentClassBased;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.dependencyCalculation.directDependencyCalculation.AsitKDasFitnessCalculation4DDC;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.service.optimization.executionResult.nestedEquivalentClass.NestedEquivalentClassStreamingExecutionResultPack;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate.ImprovedHarmonySearchInitiate4AsitKDasAlgsProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.inspection.SkipInspectionProcedureContainer4AsitKDasAlgs;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection.KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECInspectionProcedureContainer4Streaming;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer4REC;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.inspection.IPRECInspectionProcedureContainer;
import tester.utils.ProcedureUtils;

/**
 * The IHS jobs, built as the Normal tab, the Bulk tab and ExecutionConstructionService build them, with the
 * random seed of the first execution, on harmony-10x5.csv: reducts {1,2,3}, {1,3,4} (a5 redundant, objects 1 and
 * 8 inconsistent); its first 6 objects have the reduct {1,3} only; on its last 4, Asit K Das' fitness (k 1, z
 * 0.05, w 0.9) from {1,3} is best at {1,2,3} and {1,3,4}.
 */
class ImprovedHarmonySearchJobsTest {
    /**
     * The five condition attributes. They are the full set for positive regions, the attribute
     * list given to the loaders, and the starting array of later runs.
     */
    private static final int[] C = {1, 2, 3, 4, 5};
    /**
     * Items of the incremental-partition nested-class runs. The unprefixed names get "[IHS] " when
     * merged, while the "[IP-NEC] " ones are stored as given.
     */
    private static final Object[] IP_NEC = {"[IP-NEC] NEC Merger", DefaultNestedEquivalentClassesMerger.class,
            "[IP-NEC] Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class,
            "[IP-NEC] Attribute Group processor 4 partition", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class,
            "[IP-NEC] Attribute Group calculator 4 partition", DefaultPartitionFactorBasedGroupNumberCalculator.class,
            "[IP-NEC] Attribute Group Partition Factor", PartitionFactorStrategy4SqrtAttrNumber.class,
            "Feature Selection Method", DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS.class,
            "Calculation Method", PositiveRegionCalculation4IPNEC.class, "Initiate", ImprovedHarmonySearchInitiateProcedureContainer4REC.class,
            "Generation loops", ReductPrioritizedGenerationLoopProcedureContainer.class};
    /**
     * Items of the Asit K Das runs: the plain "[IHS] " method and calculation for a first part,
     * then, under "[Asit K Das] ", the fitness constants and the components of a later part.
     */
    private static final Object[] ASIT_K_DAS = {"Feature Selection Method", DirectDependencyCalculationIHS.class,
            "Calculation Method", DependencyCalculation4DDCHash.class, "[Asit K Das] k", 1, "[Asit K Das] z", 0.05, "[Asit K Das] w", 0.9,
            "[Asit K Das] Feature Selection Method", AsitKDasBasedDirectDependencyCalculationIHS.class,
            "[Asit K Das] Calculation Method", AsitKDasFitnessCalculation4DDC.class,
            "[Asit K Das] Initiate", ImprovedHarmonySearchInitiate4AsitKDasAlgsProcedureContainer.class,
            "[Asit K Das] Generation loops", GlobalBestPrioritizedGenerationLoopProcedureContainer.class,
            "[Asit K Das] Harmony to reducts", SkipInspectionProcedureContainer4AsitKDasAlgs.class};
    /** The Bulk tab's IP-NEC setting. */
    private static final ProcedureSetting IP_NEC_CHAIN = setting(IP_NEC, new Object[]{"Harmony to reducts", IPRECInspectionProcedureContainer.class,
            "[IP-NEC] Initiate", ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming.class,
            "[IP-NEC] Harmony to reducts", IPNECInspectionProcedureContainer4Streaming.class,
            "[IP-NEC] Return reducts", KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class});
    /**
     * Loaded once for the whole class. The two parts are subList views of all, and
     * externalServicesReturnReductsOfTheWhole compares them by identity.
     */
    private static List<UniverseInstance> all, part1, part2;

    @BeforeAll
    static void load() throws Exception {
        // Runs once before any test, so the static fields are set when the first test reads them.
        // A missing resource fails here with a NullPointerException.
        all = UniverseGenerateUtils.generate(new UniverseGeneratorImp(),
                new File(ImprovedHarmonySearchJobsTest.class.getResource("/harmony-10x5.csv").toURI()), false, null).getUniverses();
        // Objects 1 to 6 and objects 7 to 10, the two parts of the chains below.
        part1 = all.subList(0, 6);
        part2 = all.subList(6, 10);
    }

    /**
     * No decision attribute count is set here, and the condition count comes from C, not from the
     * file.
     */
    private static DatasetInfo info(Collection<UniverseInstance> universes) {
        DatasetInfo info = new DatasetInfo();
        info.setDatasetName("harmony");
        info.setUniverseSize(universes.size());
        info.setConditionAttributeSize(C.length);
        return info;
    }

    /**
     * Always measured on all objects, whatever part a run used, so a reduct from a later part is
     * judged against the whole dataset.
     */
    private static int positiveRegion(int[] attributes) {
        return new PositiveRegionCalculation4ClassicHashMap().calculate(all, new IntegerArrayIterator(attributes)).getResult();
    }

    /** Each reduct keeps the positive region of all attributes on all objects, and none of its attributes can be dropped. */
    private static void assertReductsOfTheWhole(Collection<int[]> reducts) {
        // An empty result fails here instead of passing the loop with nothing checked.
        assertFalse(reducts.isEmpty());
        for (int[] red : reducts) {
            assertEquals(positiveRegion(C), positiveRegion(red), Arrays.toString(red));
            for (int a : red) {
                // The full positive region is recomputed for each check. Dropping any one
                // attribute must leave it strictly smaller, so {1, 2, 3} fails if {2, 3}, {1, 3}
                // or {1, 2} reaches the full value.
                assertTrue(positiveRegion(Arrays.stream(red).filter(b -> b != a).toArray()) < positiveRegion(C), Arrays.toString(red));
            }
        }
    }

    /** The IHS popup's settings (names prefixed "[IHS] " unless they have a prefix), later groups overriding. */
    private static ProcedureSetting setting(Object[]... groups) {
        // Called with no groups, it yields the defaults alone, which is how later starts its copy.
        ProcedureSetting setting = new ProcedureSetting();
        // Component keys such as "Initiate", "Generation loops" and "Harmony to reducts" have no
        // default here and appear only when a group supplies them. "Return reducts" defaults to
        // ProcedureComponent.class.
        Object[] defaults = {"Population", 10, "Harmony Memory size", 1.0, "Harmony Memory consideration rate", 0.7,
                "Max Iteration", 40, "Max Convergence", 15, "Max Fitness", "auto", "Max distinct Best Fitness", "auto",
                "Single solution only", false, "Fitness class", DefaultFitness.class,
                "Pitch Adjustment Rate algorithm", new Object[]{DynamicPitchAdjustmentRateAlgorithm.class, "0.1,0.9"},
                "Band Width algorithm", new Object[]{DynamicBandWidthAlgorithm.class, "0.01,1"},
                "Harmony Initiate algorithm", new Object[]{BinaryHarmonyInitialization.class, "0.2,0.8"},
                "Return reducts", ProcedureComponent.class};
        // Defaults come first and the groups follow in order, so a later put with the same final
        // key wins. For example, "Harmony Memory size", "auto" in a group replaces the default
        // 1.0.
        Stream.concat(Stream.<Object[]>of(defaults), Arrays.stream(groups)).forEach(pairs -> {
            for (int i = 0; i < pairs.length; i += 2) {
                String key = (String) pairs[i];
                // A key that already starts with "[" keeps its own prefix, so "[Asit K Das] k"
                // stays apart from any "[IHS] " item.
                setting.getSettingItems().put(key.startsWith("[") ? key : "[IHS] " + key, pairs[i + 1]);
            }
        });
        return setting;
    }

    /**
     * Loaded with the given prefixes and the list's own object count, so the same setting gives
     * different parameters for 6, 4 or 10 objects.
     */
    private static ProcedureParameters parameters(List<UniverseInstance> universes, ProcedureSetting setting, String... prefixes) throws Exception {
        return new ProcedureParameters().set(true, "universe instances", universes).set(true, "optimizationParamaters",
                new DefaultOptimizationParametersLoader4ImprovedHarmonySearch<>().getOptParameters(prefixes, setting.getSettingItems(), C,
                        new Object[]{universes.size()}));
    }

    /**
     * The setting as the Bulk tab's later parts read it: their services search the tester's components with
     * the prefix first, then "[IHS] ".
     */
    private static ProcedureSetting later(ProcedureSetting setting, String prefix) {
        // The copy starts from the defaults and is then overwritten by every item of the given
        // setting, while the given setting's own map is not written to.
        ProcedureSetting later = setting();
        later.getSettingItems().putAll(setting.getSettingItems());
        // Only these five component entries are rewritten. Each "[IHS] " entry takes whatever the
        // prefixed search finds, so with "[IP-NEC] " the "[IHS] Initiate" entry becomes
        // ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming.
        for (String key : new String[]{"Initiate", "Initiate harmonies", "Generation loops", "Harmony to reducts", "Return reducts"}) {
            later.getSettingItems().put("[IHS] " + key, CollectionUtils.searchWithPrefix(setting.getSettingItems(), key, prefix, "[IHS] "));
        }
        return later;
    }

    /** MainPanel4Static.executeImprovedHarmonySearch on the objects (also the first part of the Bulk tab's chains). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object normalTab(List<UniverseInstance> universes, ProcedureSetting setting) throws Exception {
        // Only the "[IHS] " prefix is given to the loader for this run.
        ProcedureParameters parameters = parameters(universes, setting, "[IHS] ");
        Class<?> calculationClass = setting.get("[IHS] Calculation Method", Class.class);
        // Callers cast the result to match this choice: to ReductionResult4Streaming for the
        // IP-NEC settings, and to Collection<int[]> for the others.
        ProcedureExecutionService service = FeatureImportance4NestedEquivalentClassBased.class.isAssignableFrom(calculationClass)
                ? new ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService<>(info(universes), C, parameters, null, true)
                : new ImprovedHarmonySearchFeatureSelectionService<>(info(universes), parameters, true);
        // Set after the service is made, on the same parameters object it was given. sigDeviation
        // is 0 for DefaultPositiveRegionCalculation subclasses and 1e-13 for any other
        // calculation.
        parameters.set(true, "calculationClass", calculationClass)
                .set(true, "sigDeviation", DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass) ? 0 : 1e-13);
        service.setProcedureExtraSetting(setting);
        // The run starts from one empty int array.
        return service.execute(Arrays.asList(new int[][]{new int[0]}), false, 1, true, true, false);
    }

    /**
     * Five Normal tab runs on all ten objects with different calculations and settings, each of
     * whose results must consist of reducts of the whole dataset.
     */
    @Test
    @SuppressWarnings("unchecked")
    void normalTabReturnsReductsByEachKindOfCalculation() throws Exception {
        assertReductsOfTheWhole((Collection<int[]>) normalTab(all, setting(new Object[]{"Feature Selection Method",
                ClassicHashMapAttributeReductionIHS.class, "Calculation Method", PositiveRegionCalculation4ClassicHashMap.class})));
        // Same as the first run, but with the harmony memory size given as "auto" in place of 1.0.
        assertReductsOfTheWhole((Collection<int[]>) normalTab(all, setting(new Object[]{"Feature Selection Method",
                ClassicHashMapAttributeReductionIHS.class, "Calculation Method", PositiveRegionCalculation4ClassicHashMap.class,
                "Harmony Memory size", "auto"})));
        // ASIT_K_DAS supplies the plain "[IHS] " method and calculation, and the extra group adds
        // the "[IHS] Generation loops" entry the defaults lack.
        assertReductsOfTheWhole((Collection<int[]>) normalTab(all, setting(ASIT_K_DAS,
                new Object[]{"Generation loops", GlobalBestPrioritizedGenerationLoopProcedureContainer.class})));
        // The rough-equivalent-class calculation is paired with the REC initiate container as its
        // "[IHS] Initiate" item.
        assertReductsOfTheWhole((Collection<int[]>) normalTab(all, setting(new Object[]{"Feature Selection Method",
                RealtimeSimpleCountingRoughEquivalentClassBasedIHS.class, "Calculation Method", PositiveRegionCalculation4RSCREC.class,
                "Initiate", ImprovedHarmonySearchInitiateProcedureContainer4REC.class})));
        // With the IP-NEC calculation the result is a single streaming reduction result, so its
        // one reduct is wrapped in a list for the check.
        ReductionResult4Streaming<?> result = (ReductionResult4Streaming<?>) normalTab(all, setting(IP_NEC,
                new Object[]{"Harmony to reducts", IPNECInspectionProcedureContainer.class}));
        assertReductsOfTheWhole(Collections.singletonList(result.getReduct()));
        // Only checks that both files exist after these runs; they are not deleted beforehand.
        assertTrue(new File("./result/[ImprovedHarmonySearch]All Records.csv").exists() && new File("./result/[ImprovedHarmonySearch]Summary.csv").exists());
    }

    /** The Bulk tab's "HarmonySearch+(IP-NEC)": the first part as the Normal tab runs it, the next with "[IP-NEC] " components. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bulkTabIPNECStreamingChainReturnsAReductOfTheWhole() throws Exception {
        // The record file is deleted first, so its lines below come from this test alone.
        Path records = Path.of("./result/[ImprovedHarmonySearch]All Records.csv");
        Files.deleteIfExists(records);
        ProcedureSetting setting = IP_NEC_CHAIN;
        ReductionResult4Streaming<Integer> first = (ReductionResult4Streaming<Integer>) normalTab(part1, setting);
        // The second part's attribute list below is the complement of this reduct.
        assertArrayEquals(new int[]{1, 3}, first.getReduct());
        OptimizationParametersLoader4IPNEC loader = new OptimizationParametersLoader4IPNEC();
        // The second part's parameters are loaded for its four objects. The calculation class is
        // read under "[IHS] " and the nested class merger under "[IP-NEC] ".
        ProcedureParameters parameters = parameters(part2, setting, "[IHS] ").set(true, "sigDeviation", 0)
                .set(true, "calculationClass", loader.getCalculationClass(new String[]{"[IHS] "}, setting.getSettingItems()))
                .set(true, "ipnecEquivalentClassMerger", loader.getNestedEquivalentClassMerger(new String[]{"[IP-NEC] "}, setting.getSettingItems()));
        // {2, 4, 5} are the attributes of C outside the first reduct {1, 3}. The first result is
        // passed in, and the boolean is false.
        ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService<Integer, ?> service =
                new ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService<>(info(part2), new int[]{2, 4, 5}, parameters, first, false);
        // The service reads the copy from later, whose "[IHS] " component entries hold the
        // "[IP-NEC] " classes wherever the chain setting has them.
        service.setProcedureExtraSetting(later(setting, "[IP-NEC] "));
        // This run starts from the full attribute array C.
        ReductionResult4Streaming<Integer> second = service.execute(Collections.singletonList(C), false, 1, true, true, false);
        assertReductsOfTheWhole(Collections.singletonList(second.getReduct()));
        // The second result's significance must equal the positive region of all attributes on all
        // ten objects.
        assertEquals(positiveRegion(C), second.getReductSig());
        List<String> lines = Files.readAllLines(records);
        // There must be at least one data line besides the title, and no data line may begin with
        // a comma, which would mean an empty first column.
        assertTrue(lines.size() > 1 && lines.stream().skip(1).noneMatch(line -> line.startsWith(",")), "a record without its group id");
        // Only the existence of the core iteration file is checked.
        assertTrue(new File("./result/[ImprovedHarmonySearch]Core Iteration Infos.csv").exists());
    }

    /** The Bulk tab's "HarmonySearch+(AsitKDas)": the first part as the Normal tab runs it, the next with "[Asit K Das] " components. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bulkTabAsitKDasChainReturnsAReductOfTheWhole() throws Exception {
        // A fresh setting built from ASIT_K_DAS alone.
        ProcedureSetting setting = setting(ASIT_K_DAS);
        // The first part runs with the plain service, so its result is a collection of int[]. The
        // first reduct is boxed into a List<Integer> for the "previousReduct" parameter.
        List<Integer> previousReduct = Arrays.stream(((Collection<int[]>) normalTab(part1, setting)).iterator().next()).boxed().collect(Collectors.toList());
        assertEquals(Arrays.asList(1, 3), previousReduct);
        AsitKDasIFSCommonParametersLoader loader = new AsitKDasIFSCommonParametersLoader();
        // Read with the "[Asit K Das] " prefix, so k, z and w come from ASIT_K_DAS.
        FitnessEvaluationParameters fitness = loader.loadFitnessEvaluationParams(new String[]{"[Asit K Das] "}, setting.getSettingItems());
        // The optimization parameters are loaded with "[Asit K Das] " ahead of "[IHS] ". The
        // calculation instance is built from both prefix sets, the attribute count 5, the previous
        // reduct and the fitness parameters.
        ProcedureParameters parameters = parameters(part2, setting, "[Asit K Das] ", "[IHS] ").set(true, "sigDeviation", 1e-13)
                .set(true, "previousReduct", previousReduct).set(true, "fitnessEvaluationParameters", fitness)
                .set(true, "calculation", loader.getCalculationInstance(new String[]{"[IHS] "}, new String[]{"[Asit K Das] "},
                        setting.getSettingItems(), C.length, previousReduct, fitness));
        // The plain service again, with false as its flag, run on the last four objects.
        ImprovedHarmonySearchFeatureSelectionService<?, ?, ?> service = new ImprovedHarmonySearchFeatureSelectionService<>(info(part2), parameters, false);
        // later points the "[IHS] " component entries at the "[Asit K Das] " classes, such as
        // SkipInspectionProcedureContainer4AsitKDasAlgs for harmony to reducts.
        service.setProcedureExtraSetting(later(setting, "[Asit K Das] "));
        // The result of execute is checked directly as a collection of reducts of the whole
        // dataset.
        assertReductsOfTheWhole(service.execute(Collections.singletonList(C), false, 1, true, true, false));
    }

    /**
     * The external IHS services as ExecutionConstructionService builds them (the basic settings also as
     * "FrontBasicSettingsMap", the parameters loaded with "[Asit K Das] ", "[IHS] "): plain on all objects and
     * Asit K Das on the last 4 from the previous reduct {1,3}; IP-NEC streaming over the two parts.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void externalServicesReturnReductsOfTheWhole() throws Exception {
        // Each row is a service class, its objects and its setting. The last two rows are one
        // IP-NEC stream over part1 and then part2, and they must stay in that order, since the
        // second call receives the first call's result pack.
        Object[][] runs = {{ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions.class, all, setting(ASIT_K_DAS)},
                {ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4AsitKDas.class, part2, later(setting(ASIT_K_DAS), "[Asit K Das] ")},
                {ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4IPNECStream.class, part1, later(IP_NEC_CHAIN, "[IP-NEC] ")},
                {ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4IPNECStream.class, part2, later(IP_NEC_CHAIN, "[IP-NEC] ")}};
        // Result pack carried between the two IP-NEC runs, null for the first of them.
        NestedEquivalentClassStreamingExecutionResultPack<Integer> memory = null;
        for (Object[] run : runs) {
            List<UniverseInstance> universes = (List<UniverseInstance>) run[1];
            ProcedureSetting setting = (ProcedureSetting) run[2];
            // For the last three rows the setting is a copy made by later, so IP_NEC_CHAIN itself
            // keeps its ProcedureComponent values for the other tests.
            setting.getSettingItems().values().removeIf(ProcedureComponent.class::equals); // as the server does
            // The parameters are complete before the constructor call, since the short name passed
            // to it is computed from them. The fitness constants 1, 0.05 and 0.9 match those in
            // ASIT_K_DAS.
            ProcedureParameters parameters = parameters(universes, setting, "[Asit K Das] ", "[IHS] ")
                    .set(true, "calculationClass", setting.get("[IHS] Calculation Method", Class.class)).set(true, "sigDeviation", 0)
                    .set(true, "FrontBasicSettingsMap", setting.getSettingItems()).set(true, "fitnessEvaluationParameters",
                            new FitnessEvaluationParameters(1, 0.05, 0.9));
            // Each service class is built through its (String, DatasetInfo, ProcedureParameters,
            // List, List) constructor, with the IHS record and summary titles as the two lists.
            BasicProcedureExecutionService<?> service = (BasicProcedureExecutionService<?>) ((Class<?>) run[0])
                    .getConstructor(String.class, DatasetInfo.class, ProcedureParameters.class, List.class, List.class)
                    .newInstance(ProcedureUtils.ShortName.calculation(parameters), info(universes), parameters,
                            StatisticsUtils.Title.Optimization.ImprovedHarmonySearch.individualTitles(),
                            StatisticsUtils.Title.Optimization.ImprovedHarmonySearch.summaryTitles());
            service.setProcedureExtraSetting(setting);
            // IP-NEC stream services take and return the result pack, while the others run as
            // incremental executions from the previous reduct {1, 3}.
            if (service instanceof ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4IPNECStream) {
                memory = ((ImprovedHarmonySearchFeatureSelectionService4ExternalExecutions4IPNECStream) service).execute("task", false, 1, true, memory);
                // An identity check against the static part2, which the last row holds, so only
                // the pack after the second part is judged.
                if (universes == part2) {
                    // Each reduct in the pack's reduct infos is unwrapped from its key before the
                    // check.
                    assertReductsOfTheWhole(memory.getAllReductInfos().stream().map(e -> e.getKey().key()).collect(Collectors.toList()));
                }
            } else {
                // Starts from a list holding the previous reduct {1, 3}, with C as the attributes,
                // and checks the reducts stored under the key {1, 3}. This path also covers the
                // plain run on all ten objects.
                assertReductsOfTheWhole(((ProcedureExecutionService4IncrementalExecutions<?>) service).execute("task", false, 1, true,
                        new LinkedList<>(Arrays.asList(new int[][]{{1, 3}})), C).getReducts().get(new IntArrayKey(new int[]{1, 3})));
            }
        }
    }
}
