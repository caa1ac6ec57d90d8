/*
 * Checks the incremental-partition nested-equivalence-class GA in its streaming form, over a
 * dataset split into two parts. The first part runs through
 * GeneticAlgorithmFeatureSelection4IPNECStreamService with a null earlier result. Its
 * ReductionResult4Streaming and the attributes outside its reduct then seed a second service on
 * the remaining objects. In that second service, the tester's components are swapped for the
 * classes the setting names under "[IP-NEC] " or "[GA] ". The setting helpers merge fixed defaults
 * with per-test items. A classic hash map positive region calculation, independent of the one
 * under test, judges the final reduct against all ten objects.
 */
package featureselection.front.web.service.optimization.geneticAlgorithm;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaRECChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross.ReverseSequenceChromosomeCross;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmNECStreamingFeatureSelectionTester;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4NECStreaming;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECInspectionProcedureContainer4Streaming;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.original.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4REC;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Bulk tab's IP-NEC GA chain, built as the Normal tab and the Bulk tab build it, with the random seed of the
 * first execution: genetic-stream-10x5.csv in two parts: on its first 6 objects the decision is a1 (reducts {1},
 * {2,3,4}), on all 10 it is a1 xor (a2 and a4) (reduct {1,2,4}), which its last 4 objects alone also require of a
 * reduct close to {1}.
 */
class GeneticAlgorithmJobsTest {
    /**
     * Condition attributes are numbered 1 to 5. The array serves as the full set for the reference
     * positive region and as the attribute list handed to the loaders and to the first service.
     */
    private static final int[] ATTRIBUTES = {1, 2, 3, 4, 5};
    /**
     * A one-element prefix array, passed where the loaders take a list of prefixes, so they read
     * the "[GA] " items.
     */
    private static final String[] GA = {"[GA] "};
    /** The IP-NEC (in-turn) popup's and sub-popup's settings. */
    private static final Object[] IP_NEC = {"Initiate", GeneticAlgorithmInitiateProcedureContainer4REC.class,
            "Generation loops", ReductPrioritizedGenerationLoopProcedureContainer.class, "Chromosome to reducts", IPNECInspectionProcedureContainer.class,
            "[IP-NEC] NEC Merger", DefaultNestedEquivalentClassesMerger.class,
            "[IP-NEC] Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class,
            "[IP-NEC] Initiate", GeneticAlgorithmInitiateProcedureContainer4NECStreaming.class,
            "[IP-NEC] Chromosome to reducts", IPNECInspectionProcedureContainer4Streaming.class};

    /**
     * Resolves the name from the classpath root. The returned list is later split with subList, so
     * the parts are views of it.
     */
    private static List<UniverseInstance> load(String name) throws Exception {
        return UniverseGenerateUtils.generate(new UniverseGeneratorImp(),
                new File(GeneticAlgorithmJobsTest.class.getResource(name).toURI()), false, null).getUniverses();
    }

    /**
     * The condition attribute count comes from ATTRIBUTES, not from the file, and the dataset name
     * is fixed, so only the object and decision counts differ between the two parts.
     */
    private static DatasetInfo datasetInfo(Collection<UniverseInstance> universes) {
        DatasetInfo info = new DatasetInfo();
        info.setDatasetName("ga");
        info.setUniverseSize(universes.size());
        info.setConditionAttributeSize(ATTRIBUTES.length);
        info.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
        return info;
    }

    /**
     * Uses the classic hash map calculation as a reference independent of the IP-NEC calculation
     * under test. The result is the size of the positive region as an int.
     */
    private static int positiveRegion(Collection<UniverseInstance> universes, int[] attributes) {
        return new PositiveRegionCalculation4ClassicHashMap().calculate(universes, new IntegerArrayIterator(attributes)).getResult();
    }

    /** The reduct keeps the positive region of all attributes, and no attribute of it can be dropped. */
    private static void assertReduct(Collection<UniverseInstance> universes, int[] red) {
        // For example, a reduct {1, 2, 4} on all ten objects must reach the same positive region
        // as {1, 2, 3, 4, 5}, and each of {2, 4}, {1, 4} and {1, 2} must fall strictly below it.
        int global = positiveRegion(universes, ATTRIBUTES);
        assertEquals(global, positiveRegion(universes, red), Arrays.toString(red));
        for (int a : red) {
            // The filter removes by value, so an attribute repeated in the reduct would be dropped
            // with all its copies in one check.
            assertTrue(positiveRegion(universes, Arrays.stream(red).filter(b -> b != a).toArray()) < global, Arrays.toString(red));
        }
    }

    /** The GA popup's settings (prefix "[GA] ") with the given method, calculation and component items. */
    private static ProcedureSetting setting(Object... items) {
        ProcedureSetting setting = new ProcedureSetting();
        // Defaults are written first and the given items after them, so an item with the same
        // final key replaces the default. For instance, "Initiate" in IP_NEC becomes "[GA]
        // Initiate" and replaces TimeCountedProcedureComponent.
        Object[] defaults = {"Population", 20, "Chromosome switch number", 0.5, "Chromosome reserve number", 4,
                "Max Iteration", 60, "Max Convergence", 15, "Max Fitness", "auto", "Gene Mutate Rate", 0.2, "Gene Mutate Number", 0.2,
                "Chromosome initialization", new Object[]{NumericGeneChromosomeInitialization.class, 0.5},
                "Gene mutation", NumericChromosomeRandomMutation.class, "Gene cross algorithm", ReverseSequenceChromosomeCross.class,
                "Initiate", TimeCountedProcedureComponent.class, "Initiate chromosomes", ChromosomeInitiateProcedureContainer.class,
                "Generation loops", DefaultGenerationLoopProcedureContainer.class,
                "Chromosome to reducts", LocalInspectionProcedureContainer.class, "Return reducts", ProcedureComponent.class};
        for (Object[] pairs : new Object[][]{defaults, items}) {
            for (int i = 0; i < pairs.length; i += 2) {
                // Keys must be strings, or the cast throws ClassCastException. A key that already
                // starts with "[" keeps its own prefix, so "[IP-NEC] Initiate" is stored as given,
                // beside "[GA] Initiate".
                String key = (String) pairs[i];
                setting.getSettingItems().put(key.startsWith("[") ? key : "[GA] " + key, pairs[i + 1]);
            }
        }
        return setting;
    }

    /** The settings of a feature selection method, its calculation and chromosome class, and further items. */
    private static ProcedureSetting setting(Class<?> method, Class<?> calculation, Class<?> chromosome, Object... items) {
        // The three classes are put after the items, so they win over any item with the same key.
        ProcedureSetting setting = setting(items);
        setting.getSettingItems().put("[GA] Feature Selection Method", method);
        setting.getSettingItems().put("[GA] Calculation Method", calculation);
        setting.getSettingItems().put("[GA] Chromosome Class", chromosome);
        return setting;
    }

    /**
     * Loaded separately for each part with that part's object count, 6 for the first and 4 for the
     * second, wrapped in an Object[] as the loader takes it.
     */
    private static Object gaParameters(String[] prefixes, ProcedureSetting setting, int universeSize) throws Exception {
        return new DefaultOptimizationParametersLoader4GeneticAlgorithm<>().getOptParameters(prefixes,
                setting.getSettingItems(), ATTRIBUTES, new Object[]{universeSize});
    }

    /** Replace the tester's components as the Bulk tab's services do, the setting names searched with the prefixes. */
    private static <T extends DefaultProcedureContainer<?>> T replaced(T tester, ProcedureSetting setting, String... prefixes) {
        // Each component key of the tester is looked up in the setting with the given prefixes,
        // here "[IP-NEC] " then "[GA] ".
        for (String key : tester.getComponentMap().keySet()) {
            Class<?> clazz = CollectionUtils.searchWithPrefix(setting.getSettingItems(), key, prefixes);
            // Only classes that are ProcedureContainers replace a component. A null result, or a
            // ProcedureComponent value such as "[GA] Return reducts", leaves the tester's own
            // component in place.
            if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
                try {
                    // The first key of the component's sub-container map is the one replaced, so
                    // each matched component needs at least one sub-container, or next() throws
                    // NoSuchElementException. The new container is built through its
                    // (ProcedureParameters, boolean) constructor with the tester's parameters and
                    // false.
                    tester.getComponent(key).setSubProcedureContainer(tester.getComponent(key).getSubProcedureContainers().keySet().iterator().next(),
                            (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(tester.getParameters(), false));
                } catch (ReflectiveOperationException e) {
                    // Wrapping the checked exception lets replaced do without a throws clause. A
                    // reflection failure, such as a class without that constructor, still fails
                    // the test at once.
                    throw new IllegalStateException(e);
                }
            }
        }
        return tester;
    }

    /** The Normal tab's IP-NEC GA run (MainPanel4Static.executeGeneticAlgorithm), the first part of the Bulk tab's chain. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ReductionResult4Streaming<Integer> normalTab(List<UniverseInstance> universes, ProcedureSetting setting) throws Exception {
        // sigDeviation is 0 for this run, and the optimization parameters are loaded with the
        // "[GA] " prefix from the object count of the given list.
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", setting.get("[GA] Calculation Method", Class.class)).set(true, "sigDeviation", 0)
                .set(true, "optimizationParamaters", gaParameters(GA, setting, universes.size()));
        // The earlier-result argument is null here, whereas the second part passes the first
        // part's result. ATTRIBUTES gives all five attributes.
        GeneticAlgorithmFeatureSelection4IPNECStreamService service =
                new GeneticAlgorithmFeatureSelection4IPNECStreamService<>(datasetInfo(universes), ATTRIBUTES, parameters, null, true);
        service.setProcedureExtraSetting(setting);
        // The run starts from one empty int array, and the raw service's result is returned as a
        // streaming reduction result.
        return service.execute(Arrays.asList(new int[][]{new int[0]}), false, 1, true, true, false);
    }

    /** The Bulk tab's "Genetic(IP-NEC)": later parts with "[IP-NEC] " components first. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bulkTabIPNECStreamingChainReturnsAReductOfTheWhole() throws Exception {
        // The whole file is loaded once, and both parts below are views of this list.
        List<UniverseInstance> all = load("/genetic-stream-10x5.csv");
        // IP_NEC is itself an Object[], so it is passed as the varargs array rather than wrapped
        // as a single element, and each of its pairs is merged into the setting.
        ProcedureSetting setting = setting(InTurnIncrementalPartitionNestedEquivalentClassBasedGA.class,
                PositiveRegionCalculation4IPNEC.class, RazaRECChromosome.class, IP_NEC);
        List<UniverseInstance> part1 = all.subList(0, 6);
        // The first part's result carries the reduct and the classes the second part builds on.
        ReductionResult4Streaming<Integer> first = normalTab(part1, setting);

        List<UniverseInstance> part2 = all.subList(6, 10);
        // The calculation class is read with the "[GA] " prefix and the nested class merger with
        // "[IP-NEC] ", both from the same setting the first part used.
        OptimizationParametersLoader4IPNEC loader = new OptimizationParametersLoader4IPNEC();
        ProcedureParameters parameters = new ProcedureParameters().set(true, "sigDeviation", 0)
                .set(true, "calculationClass", loader.getCalculationClass(GA, setting.getSettingItems()))
                .set(true, "ipnecEquivalentClassMerger", loader.getNestedEquivalentClassMerger(new String[]{"[IP-NEC] "}, setting.getSettingItems()))
                .set(true, "universe instances", part2)
                .set(true, "optimizationParamaters", gaParameters(GA, setting, part2.size()));
        // Keeps the attributes outside the first reduct. For a first reduct {1}, each of 2, 3, 4
        // and 5 matches none of its values and is kept, giving {2, 3, 4, 5}.
        int[] attributesLeft = Arrays.stream(ATTRIBUTES).filter(a -> Arrays.stream(first.getReduct()).noneMatch(r -> r == a)).toArray();
        // An anonymous subclass overrides newProcedureContainer so that the tester it returns has
        // its components swapped by replaced. The first part's result is passed in, and the
        // boolean is false here.
        GeneticAlgorithmFeatureSelection4IPNECStreamService service = new GeneticAlgorithmFeatureSelection4IPNECStreamService(
                datasetInfo(part2), attributesLeft, parameters, first, false) {
            @Override
            public GeneticAlgorithmNECStreamingFeatureSelectionTester newProcedureContainer(boolean logOn) {
                return replaced(new GeneticAlgorithmNECStreamingFeatureSelectionTester<>(getProcedureParameters(), logOn),
                        getProcedureExtraSetting(), "[IP-NEC] ", "[GA] ");
            }
        };
        service.setProcedureExtraSetting(setting);
        // Arrays.asList on an int[] yields a one-element List<int[]>, so the run starts from the
        // single array of remaining attributes.
        ReductionResult4Streaming<Integer> second = (ReductionResult4Streaming<Integer>) service.execute(Arrays.asList(attributesLeft), false, 1, true, true, false);
        // Checked against all ten objects, not only the four this run saw.
        assertReduct(all, second.getReduct());
        // The reported significance must equal the full positive region of the whole dataset.
        assertEquals(positiveRegion(all, ATTRIBUTES), second.getReductSig());
        // The sizes of the new equivalence classes must add up to all ten objects of both parts.
        assertEquals(all.size(), second.getNewEquClasses().stream().mapToInt(EquivalentClass::getUniverseSize).sum());
    }
}
