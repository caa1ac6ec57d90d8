package featureselection.front.web.service.optimization.geneticAlgorithm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.CollectionUtils;

import featureSelection.parametersLoading.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.AsitKDasIFSCommonParametersLoader;
import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.optimization.genetic.classic.ClassicHashMapAttributeReductionGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation.AsitKDasBasedDirectDependencyCalculationGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation.DirectDependencyCalculationGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.RealtimeSimpleCountingRoughEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaClassicChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaDDCChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaRECChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross.ReverseSequenceChromosomeCross;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.FeatureImportance4NestedEquivalentClassBased;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.dependencyCalculation.directDependencyCalculation.AsitKDasFitnessCalculation4DDC;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.StatisticsUtils;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionTester;
import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmNECStreamingFeatureSelectionTester;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.gaInitiate.GeneticAlgorithmInitiate4AsitKDasAlgsProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.SkipInspectionProcedureContainer4AsitKDas;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4NECStreaming;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECInspectionProcedureContainer4Streaming;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.original.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4REC;
import tester.utils.ProcedureUtils;

/**
 * The GA jobs, built as the Normal tab, the Bulk tab and the RabbitMQ task executor build them, with the
 * random seed of the first execution: genetic-10x5.csv (reducts {1,3} and {1,5}, two objects inconsistent)
 * for static data; genetic-stream-10x5.csv in two parts for the chains: on its first 6 objects the decision
 * is a1 (reducts {1}, {2,3,4}), on all 10 it is a1 xor (a2 and a4) (reduct {1,2,4}), which its last 4
 * objects alone also require of a reduct close to {1}.
 */
class GeneticAlgorithmJobsTest {
    private static final int[] ATTRIBUTES = {1, 2, 3, 4, 5};

    private static List<UniverseInstance> load(String name) throws Exception {
        return UniverseGenerateUtils.generate(new UniverseGeneratorImp(),
                new File(GeneticAlgorithmJobsTest.class.getResource(name).toURI()), false, null).getUniverses();
    }

    private static DatasetInfo datasetInfo(Collection<UniverseInstance> universes) {
        DatasetInfo info = new DatasetInfo();
        info.setDatasetName("ga");
        info.setUniverseSize(universes.size());
        info.setConditionAttributeSize(ATTRIBUTES.length);
        info.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
        return info;
    }

    private static int positiveRegion(Collection<UniverseInstance> universes, int[] attributes) {
        return new PositiveRegionCalculation4ClassicHashMap().calculate(universes, new IntegerArrayIterator(attributes)).getResult();
    }

    /** The reduct keeps the positive region of all attributes, and no attribute of it can be dropped. */
    private static void assertReduct(Collection<UniverseInstance> universes, int[] red) {
        int global = positiveRegion(universes, ATTRIBUTES);
        assertEquals(global, positiveRegion(universes, red), Arrays.toString(red));
        for (int a : red) {
            assertTrue(positiveRegion(universes, Arrays.stream(red).filter(b -> b != a).toArray()) < global, Arrays.toString(red));
        }
    }

    /** The GA popup's settings (prefix "[GA] ") with the given method, calculation and component items. */
    private static ProcedureSetting setting(Object... items) {
        ProcedureSetting setting = new ProcedureSetting();
        Object[] defaults = {"Population", 20, "Chromosome switch number", 0.5, "Chromosome reserve number", 4,
                "Max Iteration", 60, "Max Convergence", 15, "Max Fitness", "auto", "Max distinct Best Fitness", "auto",
                "Single solution only", false, "Gene Mutate Rate", 0.2, "Gene Mutate Number", 0.2,
                "Chromosome initialization", new Object[]{NumericGeneChromosomeInitialization.class, 0.5},
                "Gene mutation", NumericChromosomeRandomMutation.class, "Gene cross algorithm", ReverseSequenceChromosomeCross.class,
                "Initiate", TimeCountedProcedureComponent.class, "Initiate chromosomes", ChromosomeInitiateProcedureContainer.class,
                "Generation loops", DefaultGenerationLoopProcedureContainer.class,
                "Chromosome to reducts", LocalInspectionProcedureContainer.class, "Return reducts", TimeCountedProcedureComponent.class};
        for (Object[] pairs : new Object[][]{defaults, items}) {
            for (int i = 0; i < pairs.length; i += 2) {
                String key = (String) pairs[i];
                setting.getSettingItems().put(key.startsWith("[") ? key : "[GA] " + key, pairs[i + 1]);
            }
        }
        return setting;
    }

    private static Object gaParameters(String[] prefixes, ProcedureSetting setting, int universeSize) throws Exception {
        return new DefaultOptimizationParametersLoader4GeneticAlgorithm<>().getOptParameters(prefixes,
                setting.getSettingItems(), ATTRIBUTES, new Object[]{universeSize});
    }

    /** Replace the tester's components as the Bulk tab's services do, the setting names searched with the prefixes. */
    private static <T extends DefaultProcedureContainer<?>> T replaced(T tester, ProcedureSetting setting, String... prefixes) {
        for (String key : tester.getComponentMap().keySet()) {
            Class<?> clazz = CollectionUtils.searchWithPrefix(setting.getSettingItems(), key, prefixes);
            if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz) && !basic.procedure.ProcedureComponent.class.isAssignableFrom(clazz)) {
                try {
                    tester.getComponent(key).setSubProcedureContainer(tester.getComponent(key).getSubProcedureContainers().keySet().iterator().next(),
                            (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(tester.getParameters(), false));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return tester;
    }

    /**
     * The Normal tab's GA run (MainPanel4Static.executeGeneticAlgorithm) on a calculation; the first part of the
     * Bulk tab's chains is built the same way.
     *
     * @return the reducts of the GA service, or the result of the IP-NEC stream service.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object normalTab(List<UniverseInstance> universes, ProcedureSetting setting) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        Class<?> calculationClass = setting.get("[GA] Calculation Method", Class.class);
        ProcedureExecutionService service = FeatureImportance4NestedEquivalentClassBased.class.isAssignableFrom(calculationClass)
                ? new GeneticAlgorithmFeatureSelection4IPNECStreamService<>(datasetInfo(universes), ATTRIBUTES, parameters, null, true)
                : new GeneticAlgorithmFeatureSelectionService<>(datasetInfo(universes), parameters, true);
        parameters.set(true, "calculationClass", calculationClass);
        parameters.set(true, "sigDeviation", DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass) ? 0 : 1e-13);
        parameters.set(true, "optimizationParamaters", gaParameters(new String[]{"[GA] "}, setting, universes.size()));
        service.setProcedureExtraSetting(setting);
        return service.execute(Arrays.asList(new int[][]{new int[0]}), false, 1, true, true, false);
    }

    @Test
    @SuppressWarnings("unchecked")
    void normalTabGeneticAlgorithmReturnsReductsByEachKindOfCalculation() throws Exception {
        List<UniverseInstance> universes = load("/genetic-10x5.csv");
        Object[][] kinds = {
                {"Feature Selection Method", ClassicHashMapAttributeReductionGA.class, "Calculation Method", PositiveRegionCalculation4ClassicHashMap.class,
                        "Chromosome Class", RazaClassicChromosome.class, "Return reducts", basic.procedure.ProcedureComponent.class},
                {"Feature Selection Method", DirectDependencyCalculationGA.class, "Calculation Method", DependencyCalculation4DDCHash.class,
                        "Chromosome Class", RazaDDCChromosome.class, "Generation loops", GlobalBestPrioritizedGenerationLoopProcedureContainer.class},
                {"Feature Selection Method", RealtimeSimpleCountingRoughEquivalentClassBasedGA.class, "Calculation Method", PositiveRegionCalculation4RSCREC.class,
                        "Chromosome Class", RazaRECChromosome.class, "Initiate", GeneticAlgorithmInitiateProcedureContainer4REC.class},
                {"Feature Selection Method", DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA.class, "Calculation Method", PositiveRegionCalculation4IPNEC.class,
                        "Chromosome Class", RazaRECChromosome.class, "Initiate", GeneticAlgorithmInitiateProcedureContainer4REC.class,
                        "Generation loops", ReductPrioritizedGenerationLoopProcedureContainer.class, "Chromosome to reducts", IPNECInspectionProcedureContainer.class,
                        "[IP-NEC] NEC Merger", DefaultNestedEquivalentClassesMerger.class,
                        "[IP-NEC] Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class,
                        "[IP-NEC] Attribute Group processor 4 partition", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class,
                        "[IP-NEC] Attribute Group calculator 4 partition", DefaultPartitionFactorBasedGroupNumberCalculator.class,
                        "[IP-NEC] Attribute Group Partition Factor", PartitionFactorStrategy4SqrtAttrNumber.class}};
        for (Object[] kind : kinds) {
            Object result = normalTab(universes, setting(kind));
            Collection<int[]> reducts = result instanceof ReductionResult4Streaming
                    ? Arrays.asList(((ReductionResult4Streaming<?>) result).getReduct()) : (Collection<int[]>) result;
            assertFalse(reducts.isEmpty());
            reducts.forEach(red -> assertReduct(universes, red));
        }
        assertTrue(new File("./result/[GeneticAlgorithm]All Records.csv").exists());
        assertTrue(new File("./result/[GeneticAlgorithm]Summary.csv").exists());
    }

    /** The Bulk tab's "Genetic(IP-NEC)": the first part by the stream service, the next by it with "[IP-NEC] " components. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bulkTabIPNECStreamingChainReturnsAReductOfTheWhole() throws Exception {
        List<UniverseInstance> all = load("/genetic-stream-10x5.csv");
        ProcedureSetting setting = setting("Feature Selection Method", DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA.class,
                "Calculation Method", PositiveRegionCalculation4IPNEC.class, "Chromosome Class", RazaRECChromosome.class,
                "Initiate", GeneticAlgorithmInitiateProcedureContainer4REC.class, "[IP-NEC] Initiate", GeneticAlgorithmInitiateProcedureContainer4NECStreaming.class,
                "Generation loops", ReductPrioritizedGenerationLoopProcedureContainer.class,
                "Chromosome to reducts", IPNECInspectionProcedureContainer.class,
                "[IP-NEC] Chromosome to reducts", IPNECInspectionProcedureContainer4Streaming.class,
                "[IP-NEC] NEC Merger", DefaultNestedEquivalentClassesMerger.class,
                "[IP-NEC] Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class,
                "[IP-NEC] Attribute Group processor 4 partition", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class,
                "[IP-NEC] Attribute Group calculator 4 partition", DefaultPartitionFactorBasedGroupNumberCalculator.class,
                "[IP-NEC] Attribute Group Partition Factor", PartitionFactorStrategy4SqrtAttrNumber.class);
        List<UniverseInstance> part1 = all.subList(0, 6);
        ReductionResult4Streaming<Integer> first = (ReductionResult4Streaming<Integer>) normalTab(part1, setting);

        List<UniverseInstance> part2 = all.subList(6, 10);
        OptimizationParametersLoader4IPNEC loader = new OptimizationParametersLoader4IPNEC();
        ProcedureParameters parameters = new ProcedureParameters().set(true, "sigDeviation", 0)
                .set(true, "calculationClass", loader.getCalculationClass(new String[]{"[GA] "}, setting.getSettingItems()))
                .set(true, "ipnecEquivalentClassMerger", loader.getNestedEquivalentClassMerger(new String[]{"[IP-NEC] "}, setting.getSettingItems()))
                .set(true, "universe instances", part2)
                .set(true, "optimizationParamaters", gaParameters(new String[]{"[GA] "}, setting, part2.size()));
        int[] attributesLeft = Arrays.stream(ATTRIBUTES).filter(a -> Arrays.stream(first.getReduct()).noneMatch(r -> r == a)).toArray();
        GeneticAlgorithmFeatureSelection4IPNECStreamService service = new GeneticAlgorithmFeatureSelection4IPNECStreamService(
                datasetInfo(part2), attributesLeft, parameters, first, false) {
            @Override
            public GeneticAlgorithmNECStreamingFeatureSelectionTester newProcedureContainer(boolean logOn) {
                return replaced(new GeneticAlgorithmNECStreamingFeatureSelectionTester<>(getProcedureParameters(), logOn),
                        getProcedureExtraSetting(), "[IP-NEC] ", "[GA] ");
            }
        };
        service.setProcedureExtraSetting(setting);
        ReductionResult4Streaming<Integer> second = (ReductionResult4Streaming<Integer>) service.execute(Arrays.asList(attributesLeft), false, 1, true, true, false);
        assertReduct(all, second.getReduct());
        assertEquals(positiveRegion(all, ATTRIBUTES), second.getReductSig());
        assertEquals(all.size(), second.getNewEquClasses().stream().mapToInt(ec -> ec.getUniverseSize()).sum());
    }

    /** The Bulk tab's "Genetic(AsitKDas)": the first part by the GA service, the next by it with "[Asit K Das] " components. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bulkTabAsitKDasChainReturnsAReductOfTheWhole() throws Exception {
        List<UniverseInstance> all = load("/genetic-stream-10x5.csv");
        ProcedureSetting setting = setting("Feature Selection Method", DirectDependencyCalculationGA.class,
                "Calculation Method", DependencyCalculation4DDCHash.class, "Chromosome Class", RazaDDCChromosome.class,
                "[Asit K Das] k", 1, "[Asit K Das] z", 0.05, "[Asit K Das] w", 0.9,
                "[Asit K Das] Feature Selection Method", AsitKDasBasedDirectDependencyCalculationGA.class,
                "[Asit K Das] Calculation Method", AsitKDasFitnessCalculation4DDC.class,
                "[Asit K Das] Initiate", GeneticAlgorithmInitiate4AsitKDasAlgsProcedureContainer.class,
                "[Asit K Das] Generation loops", GlobalBestPrioritizedGenerationLoopProcedureContainer.class,
                "[Asit K Das] Chromosome to reducts", SkipInspectionProcedureContainer4AsitKDas.class,
                "Return reducts", basic.procedure.ProcedureComponent.class);
        List<UniverseInstance> part1 = all.subList(0, 6);
        Collection<Integer> previousReduct = Arrays.stream(((Collection<int[]>) normalTab(part1, setting)).iterator().next()).boxed().collect(Collectors.toList());

        List<UniverseInstance> part2 = all.subList(6, 10);
        AsitKDasIFSCommonParametersLoader loader = new AsitKDasIFSCommonParametersLoader();
        FitnessEvaluationParameters fitnessParameters = loader.loadFitnessEvaluationParams(new String[]{"[Asit K Das] "}, setting.getSettingItems());
        ProcedureParameters parameters = new ProcedureParameters().set(true, "sigDeviation", 1e-13)
                .set(true, "previousReduct", previousReduct).set(true, "fitnessEvaluationParameters", fitnessParameters)
                .set(true, "universe instances", part2)
                .set(true, "calculation", loader.getCalculationInstance(new String[]{"[GA] "}, new String[]{"[Asit K Das] "},
                        setting.getSettingItems(), ATTRIBUTES.length, previousReduct, fitnessParameters))
                .set(true, "optimizationParamaters", gaParameters(new String[]{"[Asit K Das] ", "[GA] "}, setting, part2.size()));
        GeneticAlgorithmFeatureSelectionService service = new GeneticAlgorithmFeatureSelectionService(datasetInfo(part2), parameters, false) {
            @Override
            public GeneticAlgorithmFeatureSelectionTester newProcedureContainer(boolean logOn) {
                return replaced(new GeneticAlgorithmFeatureSelectionTester<>(getProcedureParameters(), logOn),
                        getProcedureExtraSetting(), "[Asit K Das] ", "[GA] ");
            }
        };
        service.setProcedureExtraSetting(setting);
        Collection<int[]> reducts = service.execute(Arrays.asList(new int[][]{ATTRIBUTES}), false, 1, true, true, false);
        int[] red = reducts.iterator().next();
        assertReduct(all, red);
    }

    /** The RabbitMQ GA task (DefaultTaskExecutor4GeneticAlgorithm): the external service built by its 5-argument constructor. */
    @Test
    void rabbitMQGeneticAlgorithmTaskReturnsReductsByPreviousReduct() throws Exception {
        List<UniverseInstance> universes = load("/genetic-10x5.csv");
        // the server leaves out the component entries that name no container
        ProcedureSetting setting = setting("Feature Selection Method", ClassicHashMapAttributeReductionGA.class,
                "Calculation Method", PositiveRegionCalculation4ClassicHashMap.class, "Chromosome Class", RazaClassicChromosome.class,
                "Initiate", null, "Return reducts", null);
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", PositiveRegionCalculation4ClassicHashMap.class).set(true, "sigDeviation", 0)
                .set(true, "optimizationParamaters", gaParameters(new String[]{"[GA] "}, setting, universes.size()));
        GeneticAlgorithmFeatureSelectionService4ExternalExecutions<?, ?> service = GeneticAlgorithmFeatureSelectionService4ExternalExecutions.class
                .getConstructor(String.class, DatasetInfo.class, ProcedureParameters.class, List.class, List.class)
                .newInstance(ProcedureUtils.ShortName.calculation(parameters), datasetInfo(universes), parameters,
                        StatisticsUtils.Title.Optimization.GeneticAlgorithm.individualTitles(),
                        StatisticsUtils.Title.Optimization.GeneticAlgorithm.summaryTitles());
        service.setProcedureExtraSetting(setting);
        ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> feedback =
                service.execute("task", false, 1, true, new LinkedList<>(), ATTRIBUTES);
        Collection<int[]> reducts = new ArrayList<>(feedback.getReducts().get(new IntArrayKey(new int[0])));
        assertFalse(reducts.isEmpty());
        reducts.forEach(red -> assertReduct(universes, red));
    }
}
