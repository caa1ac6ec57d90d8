/*
 * Checks that particle swarm optimization feature-selection jobs, built from popup-style settings
 * maps, return true reducts on a ten-object dataset loaded once into the shared list all. The
 * setting helper merges defaults with each test's items under "[PSO] "-prefixed keys. normalTab
 * turns a setting into ProcedureParameters and picks the plain or the IP-NEC streaming service by
 * the calculation class. The bulk tests run objects 1-5 first, then feed that result into a second
 * run over objects 6-10. Every reduct is checked against the positive region of all ten objects,
 * and external services, built by reflection, are checked the same way.
 */
package featureselection.front.web.service.optimization.particleSwarmOptimization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.parametersLoading.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.AsitKDasIFSCommonParametersLoader;
import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.parametersLoading.optimization.particleSwarmOptimization.DefaultOptimizationParametersLoader4ParticleSwarmOptimization;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.classic.ClassicHashMapAttributeReductionHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation.AsitKDasBasedDirectDependencyCalculationHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation.DirectDependencyCalculationHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionRoughEquivalentClassBasedPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.IterationBasedDoubleInertiaWeightAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah.HannahParticleInitialization;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah.HannahParticleUpdateAlgorithm;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.FeatureImportance4NestedEquivalentClassBased;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.dependencyCalculation.directDependencyCalculation.AsitKDasFitnessCalculation4DDC;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPREC;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.StatisticsUtils;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions;
import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions4IPNECStream;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.service.optimization.executionResult.nestedEquivalentClass.NestedEquivalentClassStreamingExecutionResultPack;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection.KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.inspection.SkipLocalInspectionProcedureContainer4AsitKDasAlgs;
import tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate.ParticleSwarmOptimizationInitiate4AsitKDasAlgsProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection.GranularityThresholdBasedMultiSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECInspectionProcedureContainer4Streaming;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.inspection.IPRECInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer4REC;
import tester.utils.ProcedureUtils;

/**
 * The PSO jobs as the Normal and Bulk tabs and ExecutionConstructionService build them, seed 0, on pso-10x5.csv:
 * reducts {1,2}, {1,3,5} (a1 in all, a4 in none); objects 1-5 have the reduct {2}; on objects 6-10 Asit K Das'
 * fitness is best at a reduct of the whole.
 */
class ParticleSwarmOptimizationJobsTest {
    /**
     * The full condition attribute set: the baseline for reduct checks, the condition attribute
     * count in datasetInfo, and the attribute array handed to the parameter loaders.
     */
    private static final int[] ATTRIBUTES = {1, 2, 3, 4, 5};
    /**
     * Prefix arrays passed to the loaders; an array's order is the order in which prefixed keys
     * are looked up.
     */
    private static final String[] PSO = {"[PSO] "};
    private static final String[] ASIT = {"[Asit K Das] "};
    /**
     * Shared by every test and helper; the bulk tests use subList views 0-5 and 5-10 of it, so it
     * must stay unmodified.
     */
    private static List<UniverseInstance> all;

    /**
     * Runs once before any test, so positiveRegion always has the data; the CSV is resolved from
     * the test classpath.
     */
    @BeforeAll
    static void load() throws Exception {
        all = UniverseGenerateUtils.generate(new UniverseGeneratorImp(),
                new File(ParticleSwarmOptimizationJobsTest.class.getResource("/pso-10x5.csv").toURI()), false, null).getUniverses();
    }

    /**
     * Describes only the universes given, so a second-part service sees a universe size of 5, not
     * 10.
     */
    private static DatasetInfo datasetInfo(Collection<UniverseInstance> universes) {
        DatasetInfo info = new DatasetInfo();
        info.setDatasetName("pso");
        info.setUniverseSize(universes.size());
        info.setConditionAttributeSize(ATTRIBUTES.length);
        // Counted from the given universes, so a part can report fewer decision values than the
        // whole dataset.
        info.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
        return info;
    }

    /**
     * Always measured over all ten objects, whichever part a reduct came from; this is why the
     * bulk chains must yield a reduct of the whole.
     */
    private static int positiveRegion(int[] attributes) {
        return new PositiveRegionCalculation4ClassicHashMap().calculate(all, new IntegerArrayIterator(attributes)).getResult();
    }

    /** A reduct of all objects: the positive region of all attributes, and none of it can be dropped. */
    private static void assertReduct(int[] red) {
        // The reduct must keep exactly the positive region of all five attributes.
        assertEquals(positiveRegion(ATTRIBUTES), positiveRegion(red), Arrays.toString(red));
        // For an empty reduct this loop does not run and only the equality above is checked.
        for (int a : red) {
            // Compares with all.size() rather than the full set's positive region, so it holds
            // only when the whole dataset is consistent. Example: for {1,3,5}, dropping 3 leaves
            // {1,5}, whose positive region must be below 10.
            assertTrue(positiveRegion(Arrays.stream(red).filter(b -> b != a).toArray()) < all.size(), Arrays.toString(red));
        }
    }

    /** The PSO popup's defaults (components as the testers'), then the items; keys not starting with "[" get "[PSO] ". */
    private static ProcedureSetting setting(Object... items) {
        ProcedureSetting setting = new ProcedureSetting();
        // Min. and Max. Velocity and the Inertia Weight range are passed through as given; "auto"
        // is left for the loader to interpret.
        Object[] defaults = {"Population", 40, "C1", 0.5, "C2", 0.5, "R1", 0.5, "R2", 0.5, "Min. Velocity", 1, "Max. Velocity", 0.33,
                "Max Fitness", "auto", "Max Iteration", 600, "Max Convergence", 30,
                "Particle initialization", new Object[]{HannahParticleInitialization.class, 0.5}, "Particle update", HannahParticleUpdateAlgorithm.class,
                "Inertia Weight", new Object[]{IterationBasedDoubleInertiaWeightAlgorithm.class, "0.4,0.9"}, "Return reducts", ProcedureComponent.class};
        // Defaults are written first and items second, so an item with the same key overwrites its
        // default; for example "R1", -1 replaces 0.5 under "[PSO] R1".
        for (Object[] pairs : new Object[][]{defaults, items}) {
            // Reads pairs of key and value; an odd-length items array throws
            // ArrayIndexOutOfBoundsException at pairs[i + 1].
            for (int i = 0; i < pairs.length; i += 2) {
                String key = (String) pairs[i];
                // Keys such as "[Asit K Das] k" or "[IP-NEC] NEC Merger" keep their own prefix;
                // bare keys such as "Initiate" become "[PSO] Initiate".
                setting.getSettingItems().put(key.startsWith("[") ? key : "[PSO] " + key, pairs[i + 1]);
            }
        }
        return setting;
    }

    /**
     * The universe size goes in as the loader's extra argument, so each part's own object count is
     * used.
     */
    private static Object psoParameters(String[] prefixes, Map<String, Object> settings, int universeSize) throws Exception {
        return new DefaultOptimizationParametersLoader4ParticleSwarmOptimization<>().getOptParameters(prefixes, settings, ATTRIBUTES, new Object[]{universeSize});
    }

    /**
     * The setting as the Bulk tab's later parts search the components (the prefix's first, then "[PSO] "'s): the
     * prefix's components put under "[PSO] ".
     */
    private static ProcedureSetting laterParts(ProcedureSetting setting, String prefix) {
        // Works on a copy, so the setting passed in is left unchanged.
        ProcedureSetting later = new ProcedureSetting();
        later.getSettingItems().putAll(setting.getSettingItems());
        setting.getSettingItems().forEach((key, value) -> {
            // Only values that are ProcedureContainer subclasses move; plain values such as "[Asit
            // K Das] k" stay only under their prefix.
            if (key.startsWith(prefix) && value instanceof Class && ProcedureContainer.class.isAssignableFrom((Class<?>) value)) {
                // Strips the prefix and overwrites any "[PSO] " entry: "[Asit K Das] Initiate"
                // replaces "[PSO] Initiate".
                later.getSettingItems().put("[PSO] " + key.substring(prefix.length()), value);
            }
        });
        return later;
    }

    /** MainPanel4Static.executeParticleSwarmOptimization, also the first part of the Bulk tab's chains. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object normalTab(List<UniverseInstance> universes, ProcedureSetting setting) throws Exception {
        // The same ProcedureParameters object goes into the service constructor and then gets more
        // keys, so later set calls land on the object the service received.
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        Class<?> calculationClass = setting.get("[PSO] Calculation Method", Class.class);
        // A nested-equivalent-class feature-importance calculation selects the streaming service,
        // given ATTRIBUTES and a null previous result; any other calculation gets the plain
        // service.
        ProcedureExecutionService service = FeatureImportance4NestedEquivalentClassBased.class.isAssignableFrom(calculationClass)
                ? new ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService<>(datasetInfo(universes), ATTRIBUTES, parameters, null, true)
                : new ParticleSwarmOptimizationFeatureSelectionService<>(datasetInfo(universes), parameters, true);
        parameters.set(true, "calculationClass", calculationClass);
        // Positive-region calculations get a deviation of 0; others, such as dependency
        // calculation, get 1e-13.
        parameters.set(true, "sigDeviation", DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass) ? 0 : 1e-13);
        parameters.set(true, "optimizationParamaters", psoParameters(PSO, setting.getSettingItems(), universes.size()));
        service.setProcedureExtraSetting(setting);
        // Passes one empty int array as the single starting entry; the result is a collection of
        // reducts or, for the streaming service, a ReductionResult4Streaming.
        return service.execute(Arrays.asList(new int[][]{new int[0]}), false, 1, true, true, false);
    }

    /** A run of each kind of calculation with the method and components the popup links to it; the external service. */
    @Test
    @SuppressWarnings("unchecked")
    void normalTabParticleSwarmReturnsReductsByEachKindOfCalculation() throws Exception {
        // One setting per calculation kind: classic hash map, direct dependency, IP-REC and
        // IP-NEC, each with its matching method and components.
        ProcedureSetting[] kinds = {
                setting("Feature Selection Method", ClassicHashMapAttributeReductionHannahPSO.class, "Calculation Method", PositiveRegionCalculation4ClassicHashMap.class),
                setting("Feature Selection Method", DirectDependencyCalculationHannahPSO.class, "Calculation Method", DependencyCalculation4DDCHash.class),
                setting("Feature Selection Method", InTurnIncrementalPartitionRoughEquivalentClassBasedPSO.class, "Calculation Method", PositiveRegionCalculation4IPREC.class,
                        "Initiate", ParticleSwarmOptimizationInitiateProcedureContainer4REC.class, "Particles to reducts", IPRECInspectionProcedureContainer.class,
                        "[IP-REC] Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class),
                ipnecSetting()};
        for (ProcedureSetting kind : kinds) {
            // Every kind runs on all ten objects.
            Object result = normalTab(all, kind);
            // A streaming result holds one reduct, wrapped in a one-element list so both result
            // shapes are checked alike.
            Collection<int[]> reducts = result instanceof ReductionResult4Streaming
                    ? Arrays.asList(((ReductionResult4Streaming<?>) result).getReduct()) : (Collection<int[]>) result;
            assertFalse(reducts.isEmpty());
            reducts.forEach(ParticleSwarmOptimizationJobsTest::assertReduct);
        }
        // These records are expected in ./result relative to the working directory after the runs
        // above.
        assertTrue(new File("./result/[ParticleSwarmOpt]All Records.csv").exists());
        assertTrue(new File("./result/[ParticleSwarmOpt]Summary.csv").exists());

        // The external check uses the classic hash-map setting and starts from an empty previous
        // reduct.
        assertExternalReducts(ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions.class, all, kinds[0], new int[0]);
    }

    /** The Bulk PSO Asit K Das popup's settings. */
    private static ProcedureSetting asitKDasSetting() {
        // R1 and R2 of -1 override the defaults; the k, z and w values are read later through the
        // ASIT prefix.
        return setting("[Asit K Das] k", 2, "[Asit K Das] z", 0.05, "[Asit K Das] w", 0.55, "R1", -1, "R2", -1, "Single solution only", true,
                "Feature Selection Method", DirectDependencyCalculationHannahPSO.class, "Calculation Method", DependencyCalculation4DDCHash.class,
                "[Asit K Das] Feature Selection Method", AsitKDasBasedDirectDependencyCalculationHannahPSO.class,
                "[Asit K Das] Calculation Method", AsitKDasFitnessCalculation4DDC.class,
                "[Asit K Das] Initiate", ParticleSwarmOptimizationInitiate4AsitKDasAlgsProcedureContainer.class,
                "[Asit K Das] Generation loops", GlobalBestPrioritizedGenerationLoopProcedureContainer.class,
                "[Asit K Das] Particles to reducts", SkipLocalInspectionProcedureContainer4AsitKDasAlgs.class);
    }

    /** The Bulk tab's "ParticleSwarm(AsitKDas)" over objects 1-5, then 6-10; the external service on 6-10. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bulkTabAsitKDasChainReturnsAReductOfTheWhole() throws Exception {
        ProcedureSetting setting = asitKDasSetting();
        // Only the first returned reduct of objects 1-5 is carried forward.
        int[] first = ((Collection<int[]>) normalTab(all.subList(0, 5), setting)).iterator().next();
        // Boxed into Integers because the loader and the previousReduct parameter take a
        // Collection of Integer.
        Collection<Integer> previousReduct = Arrays.stream(first).boxed().collect(Collectors.toList());

        List<UniverseInstance> part2 = all.subList(5, 10);
        AsitKDasIFSCommonParametersLoader loader = new AsitKDasIFSCommonParametersLoader();
        // Fitness parameters are read from "[Asit K Das] " keys and are used both in the
        // parameters and by the calculation built below.
        FitnessEvaluationParameters fitness = loader.loadFitnessEvaluationParams(ASIT, setting.getSettingItems());
        ProcedureParameters parameters = new ProcedureParameters().set(true, "sigDeviation", 1e-13)
                .set(true, "previousReduct", previousReduct).set(true, "fitnessEvaluationParameters", fitness)
                .set(true, "universe instances", part2)
                .set(true, "calculation", loader.getCalculationInstance(PSO, ASIT, setting.getSettingItems(), ATTRIBUTES.length, previousReduct, fitness))
                .set(true, "optimizationParamaters", psoParameters(new String[]{"[Asit K Das] ", "[PSO] "}, setting.getSettingItems(), part2.size()));
        // Built with false, unlike normalTab's true, as the later part of a chain.
        ParticleSwarmOptimizationFeatureSelectionService<?, ?> service = new ParticleSwarmOptimizationFeatureSelectionService<>(datasetInfo(part2), parameters, false);
        // The reassignment also hands the remapped setting to the external check below.
        service.setProcedureExtraSetting(setting = laterParts(setting, "[Asit K Das] "));
        // Starts from all five attributes and requires the result to be a reduct of all ten
        // objects, though the run saw only objects 6-10.
        assertReduct(service.execute(Arrays.asList(new int[][]{ATTRIBUTES}), false, 1, true, true, false).iterator().next());

        // The external service gets objects 6-10 with the first part's reduct as its previous
        // reduct.
        assertExternalReducts(ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4AsitKDas.class, part2, setting, first);
    }

    /** The PSO IP-NEC popup's settings (and the Bulk one's for later parts) with its Dynamic IP-NEC sub-popup's. */
    private static ProcedureSetting ipnecSetting() {
        return setting("[IP-NEC] Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class,
                "[IP-NEC] Attribute Group processor 4 partition", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class,
                "[IP-NEC] Attribute Group calculator 4 partition", DefaultPartitionFactorBasedGroupNumberCalculator.class,
                "[IP-NEC] Attribute Group Partition Factor", PartitionFactorStrategy4SqrtAttrNumber.class, "[IP-NEC] NEC Merger", DefaultNestedEquivalentClassesMerger.class,
                "Feature Selection Method", DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO.class,
                "Calculation Method", PositiveRegionCalculation4IPNEC.class,
                "Initiate", ParticleSwarmOptimizationInitiateProcedureContainer4REC.class,
                "[IP-NEC] Initiate", ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming.class,
                "Solution selection", GranularityThresholdBasedMultiSolutionSelectionProcedureContainer4NEC.class,
                "[IP-NEC] Particles to reducts", IPNECInspectionProcedureContainer4Streaming.class,
                "Return reducts", KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class);
    }

    /** The Bulk tab's "ParticleSwarm(IP-NEC)" over objects 1-5, then 6-10; the external service likewise. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bulkTabIPNECStreamingChainReturnsAReductOfTheWhole() throws Exception {
        Path records = Path.of("./result/[ParticleSwarmOpt]All Records.csv");
        // Deleting the file first means the check below reads only rows written by this test's
        // runs.
        Files.deleteIfExists(records);
        ProcedureSetting setting = ipnecSetting();
        // The first part's streaming result is reused both as the second service's previous result
        // and for its leftover attributes.
        ReductionResult4Streaming<Integer> first = (ReductionResult4Streaming<Integer>) normalTab(all.subList(0, 5), setting);

        List<UniverseInstance> part2 = all.subList(5, 10);
        OptimizationParametersLoader4IPNEC loader = new OptimizationParametersLoader4IPNEC();
        // A deviation of 0 here, as for positive-region calculations in normalTab.
        ProcedureParameters parameters = new ProcedureParameters().set(true, "sigDeviation", 0)
                .set(true, "calculationClass", loader.getCalculationClass(PSO, setting.getSettingItems()))
                .set(true, "ipnecEquivalentClassMerger", loader.getNestedEquivalentClassMerger(new String[]{"[IP-NEC] "}, setting.getSettingItems()))
                .set(true, "universe instances", part2)
                .set(true, "optimizationParamaters", psoParameters(PSO, setting.getSettingItems(), part2.size()));
        // Attributes not in the first reduct. Example: with a first reduct of {2}, attributesLeft
        // is {1,3,4,5}.
        int[] attributesLeft = Arrays.stream(ATTRIBUTES).filter(a -> Arrays.stream(first.getReduct()).noneMatch(r -> r == a)).toArray();
        ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService<Integer, ?> service =
                new ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService<>(datasetInfo(part2), attributesLeft, parameters, first, false);
        service.setProcedureExtraSetting(setting = laterParts(setting, "[IP-NEC] "));
        // Arrays.asList on an int[] yields a one-element list holding that array.
        ReductionResult4Streaming<Integer> second = service.execute(Arrays.asList(attributesLeft), false, 1, true, true, false);
        assertReduct(second.getReduct());
        // The reduct's significance must equal all ten objects, as the second run builds on the
        // first part's result.
        assertEquals(all.size(), (int) second.getReductSig());
        List<String> lines = Files.readAllLines(records);
        // Skips the header line; a line starting with a comma has an empty first column, that is,
        // a record without its group id.
        assertTrue(lines.size() > 1 && lines.stream().skip(1).noneMatch(line -> line.startsWith(",")), "a record without its group id");

        // Null for the first part; each later part's run receives the previous part's pack.
        NestedEquivalentClassStreamingExecutionResultPack<Integer> pack = null;
        for (List<UniverseInstance> part : Arrays.asList(all.subList(0, 5), part2)) {
            // A fresh external service per part, sharing one setting; external removes "[PSO]
            // Return reducts" from that map on the first pass.
            pack = ((ProcedureExecutionService4IncrementalExecutions4IPNECStream<Integer, ?, ?>) external(
                    ParticleSwarmOptimizationFeatureSelectionService4ExternalExecutions4IPNECStream.class, part, setting)).execute("task", false, 1, true, pack);
        }
        assertFalse(pack.getAllReductInfos().isEmpty());
        // Each reduct's IntArrayKey gives its attribute array, checked against all ten objects.
        pack.getAllReductInfos().forEach(reduct -> assertReduct(reduct.getKey().key()));
    }

    /** An external PSO service as ExecutionConstructionService.OptimizationService builds it (it has no task executor). */
    private static BasicProcedureExecutionService<?> external(Class<?> serviceClass, List<UniverseInstance> universes, ProcedureSetting setting) throws Exception {
        // This is the setting's own map, not a copy, so the removal below persists in the caller's
        // setting.
        Map<String, Object> settings = setting.getSettingItems();
        settings.remove("[PSO] Return reducts"); // the server leaves out the entries that name no container
        // calculationClass must be set before ShortName.calculation reads these parameters to name
        // the service.
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", settings.get("[PSO] Calculation Method")).set(true, "sigDeviation", 1e-13)
                .set(true, "FrontBasicSettingsMap", settings)
                .set(true, "fitnessEvaluationParameters", settings.containsKey("[Asit K Das] k") ? new AsitKDasIFSCommonParametersLoader().loadFitnessEvaluationParams(ASIT, settings) : null)
                .set(true, "optimizationParamaters", psoParameters(new String[]{"[Asit K Das] ", "[PSO] "}, settings, universes.size()));
        // The class must declare this five-argument constructor; otherwise getConstructor throws
        // NoSuchMethodException and the test fails.
        BasicProcedureExecutionService<?> service = (BasicProcedureExecutionService<?>) serviceClass.getConstructor(String.class, DatasetInfo.class, ProcedureParameters.class, List.class, List.class)
                .newInstance(ProcedureUtils.ShortName.calculation(parameters), datasetInfo(universes), parameters,
                        StatisticsUtils.Title.Optimization.ParticleSwarm.individualTitles(), StatisticsUtils.Title.Optimization.ParticleSwarm.summaryTitles());
        service.setProcedureExtraSetting(setting);
        return service;
    }

    /** An external service's reducts on the previous reduct, as the RabbitMQ optimization task executor runs it. */
    @SuppressWarnings("unchecked")
    private static void assertExternalReducts(Class<?> serviceClass, List<UniverseInstance> universes, ProcedureSetting setting, int[] previous) throws Exception {
        // The previous reduct goes in as a one-element list, with ATTRIBUTES as the attribute set;
        // results come back keyed by IntArrayKey.
        Map<IntArrayKey, Collection<int[]>> reducts = ((ProcedureExecutionService4IncrementalExecutions<?>) external(serviceClass, universes, setting))
                .execute("task", false, 1, true, new LinkedList<>(Arrays.asList(previous)), ATTRIBUTES).getReducts();
        // Looks up the reducts under the previous reduct's key; if that key is absent, get returns
        // null and forEach throws.
        reducts.get(new IntArrayKey(previous)).forEach(ParticleSwarmOptimizationJobsTest::assertReduct);
    }
}
