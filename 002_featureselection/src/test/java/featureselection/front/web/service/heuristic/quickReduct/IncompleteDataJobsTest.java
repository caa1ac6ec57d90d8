/*
 * Checks feature selection on an incomplete table, which is read afresh before each test. One test
 * runs the genetic-algorithm service with three method and calculation pairs. The others describe
 * a change to the data as JSON built by varyInfo from a row's current values and run dynamic
 * services: the tolerance-class positive-region one, the dynamic incomplete-data reduction one
 * under each update strategy, and the nested equivalent-class ones. The nested equivalent-class
 * services first compute a reduct and its memory on the static data, then update that memory by
 * objects, by attribute values, or both. parameters supplies the base parameters, and external
 * runs a service with an empty setting and returns its first reduct as a set.
 */
package featureselection.front.web.service.heuristic.quickReduct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import featureSelection.parametersLoading.alg.dynamic.vary.toleranceClassPositiveRegionIncremental.TCPRCommonParameterLoader;
import featureSelection.parametersLoading.alg.dynamic.vary.xieDynamicIncompleteDSReduction.XieDIDSCommonParameterLoader;
import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4INEC;
import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.IncrementalToleranceNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.toleranceClassPositiveRegionIncremental.ToleranceClassPositiveRegionBasedGA;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.ReductResult;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.siginficantAttributeComparing.SignificantAttributeComparing4FeatureSignificanceNGroupSize;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollectNCache;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginalUsingCollapse;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateInfoPack;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateStrategy;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaRECChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross.ReverseSequenceChromosomeCross;
import featureSelection.repository.implement.support.calculation.inConsistency.xieDynamicIncompleteDSReduction.InConsistencyCalculation4DIDSROriginal;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4INEC;
import featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental.PositiveCalculation4TCPR;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamAttributeUpdate;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamObjectUpdate;
import featureselection.front.web.service.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.ToleranceClassPositiveRegionHeuristicQRService4VaryData4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.xieDynamicIncompleteDSReduction.XieDynamicIncompleteDSReductionHeuristicQRService4VaryData4ExternalExecution;
import featureselection.front.web.service.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionService;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4INEC;

/**
 * The In-complete tab's Genetic job, built as {@code MainPanel4Incomplete} builds it, and the remote updates, given
 * parameters as the task executors give them. incomplete.csv has one reduct, {1, 2, 4}; after object 2's a5 turns
 * from ? to 3 its one reduct is {1, 4, 5} (a2 then redundant).
 */
class IncompleteDataJobsTest {
    /**
     * Set.of has no defined iteration order, so the code below sorts through a TreeSet wherever an
     * ordered list is needed.
     */
    private static final Set<Integer> REDUCT = Set.of(1, 2, 4);
    private static final Set<Integer> CHANGED_REDUCT = Set.of(1, 4, 5);
    private static final int[] ATTRIBUTES = {1, 2, 3, 4, 5};

    /**
     * Not final: inecUpdatesObjectsAttributeValuesOrBoth reassigns it partway through, and
     * varyInfo and the parameter helpers then read the new list.
     */
    private List<UniverseInstance> universes;
    private DatasetInfo datasetInfo;

    @BeforeEach
    void load() throws Exception {
        UniverseInstance.resetID();
        // Cells holding ? are read as missing values; varyInfo below writes a missing value as -1.
        universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(),
                new File("src/test/resources/incomplete.csv"), true, "?").getUniverses();
        datasetInfo = new DatasetInfo();
        datasetInfo.setDatasetName("incomplete.csv");
        datasetInfo.setUniverseSize(universes.size());
        // Only the name, object count and condition attribute count are set.
        datasetInfo.setConditionAttributeSize(ATTRIBUTES.length);
    }

    /** The Genetic job's [TCPR] and [I-NEC] methods with the items the popup selects for them (seed 0). */
    @Test
    @SuppressWarnings("unchecked")
    void geneticAlgorithmKeepsTheTolerancePositiveRegion() throws Exception {
        // Each row gives the GA class, the calculation class and the container for the "Initiate"
        // step. The tolerance-class GA runs twice, once with each positive-region calculation.
        Object[][] methods = {
                {ToleranceClassPositiveRegionBasedGA.class, PositiveRegionCalculation4INEC.class, TimeCountedProcedureComponent.class},
                {ToleranceClassPositiveRegionBasedGA.class, PositiveCalculation4TCPR.class, TimeCountedProcedureComponent.class},
                {IncrementalToleranceNestedEquivalentClassBasedGA.class, PositiveRegionCalculation4INEC.class,
                        GeneticAlgorithmInitiateProcedureContainer4INEC.class}};
        for (Object[] method : methods) {
            ProcedureSetting setting = new ProcedureSetting();
            // Items alternate name and value. "Chromosome initialization" takes an array that
            // pairs a class with 0.5.
            Object[] items = {"Feature Selection Method", method[0], "Calculation Method", method[1], "Population", 20,
                    "Chromosome switch number", 0.5, "Chromosome reserve number", 5, "Max Iteration", 60, "Max Convergence", 15,
                    "Max Fitness", "auto", "Max distinct Best Fitness", "auto", "Single solution only", true,
                    "Gene Mutate Rate", 0.2, "Gene Mutate Number", 0.2, "Chromosome Class", RazaRECChromosome.class,
                    "Chromosome initialization", new Object[]{NumericGeneChromosomeInitialization.class, 0.5},
                    "Gene mutation", NumericChromosomeRandomMutation.class, "Gene cross algorithm", ReverseSequenceChromosomeCross.class,
                    "Initiate", method[2], "Initiate chromosomes", ChromosomeInitiateProcedureContainer.class,
                    "Generation loops", DefaultGenerationLoopProcedureContainer.class,
                    "Chromosome to reducts", LocalInspectionProcedureContainer.class, "Return reducts", ProcedureComponent.class};
            for (int i = 0; i < items.length; i += 2) {
                // Every name gets the "[GA] " prefix, the same prefix handed to the loader below,
                // so the loader finds the items under it.
                setting.getSettingItems().put("[GA] " + items[i], items[i + 1]);
            }
            ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
            Class<?> calculationClass = setting.get("[GA] Calculation Method", Class.class);
            ProcedureExecutionService<?, ?> service = new GeneticAlgorithmFeatureSelectionService<>(datasetInfo, parameters, true);
            parameters.set(true, "calculationClass", calculationClass);
            // sigDeviation is 0 for any subclass of DefaultPositiveRegionCalculation and 1e-13 for
            // other calculations.
            parameters.set(true, "sigDeviation", DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass) ? 0 : 1e-13);
            // The last argument wraps the object count in an Object array, for example {10} for a
            // 10-row table.
            parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4GeneticAlgorithm<>().getOptParameters(
                    new String[]{"[GA] "}, setting.getSettingItems(), ATTRIBUTES, new Object[]{datasetInfo.getUniverseSize()}));
            service.setProcedureExtraSetting(setting);
            // Unlike the external runs, this call passes true as its fourth argument.
            Collection<int[]> reducts = (Collection<int[]>) service.execute(List.of(ATTRIBUTES), false, 1, true, false, false);
            // The message names the GA and calculation classes so that a failing row can be
            // identified.
            assertEquals(REDUCT, reduct(reducts), method[0] + " " + method[1]);
        }
    }

    @Test
    void tcprVaryObjectsKeepsOrExtendsThePreviousReduct() throws Exception {
        // a5 of object 1 becoming missing keeps {1, 2, 4}; a5 of object 2 becoming 3 needs {1, 4, 5}
        assertEquals(REDUCT, tcprVary(varyInfo(0, 5, -1)));
        // Row 1 is object 2; its a5 is set to the a5 value of row 0.
        assertEquals(CHANGED_REDUCT, tcprVary(varyInfo(1, 5, universes.get(0).getAttributeValue(5))));
    }

    @Test
    void didsDynamicDataUpdatesByEitherStrategy() throws Exception {
        // The parameters are rebuilt on each pass, so no strategy's run sees values set for
        // another.
        for (DynamicUpdateStrategy strategy : DynamicUpdateStrategy.values()) {
            ProcedureParameters parameters = parameters(InConsistencyCalculation4DIDSROriginal.class);
            parameters.set(true, "toleranceClassObtainerClass", ToleranceClassObtainerOriginalUsingCollapse.class);
            // The TreeSet sorts REDUCT into [1, 2, 4] before the list is made.
            parameters.set(true, "previousReduct", new ArrayList<>(new TreeSet<>(REDUCT)));
            // The update pack is built from the same change to row 1's a5 used in the tcpr test,
            // under the current strategy.
            DynamicUpdateInfoPack updateInfo = new XieDIDSCommonParameterLoader().generateDynamicUpdateInfoPack(universes,
                    varyInfo(1, 5, universes.get(0).getAttributeValue(5)), ATTRIBUTES, List.copyOf(REDUCT), strategy);
            // Attribute 1 is passed to the pack as its only selected, unaltered attribute.
            updateInfo.setSelectednUnalteredAttribute4AlteredAttributeValues(List.of(1));
            parameters.set(true, "updateInfo", updateInfo);
            assertEquals(CHANGED_REDUCT, external(new XieDynamicIncompleteDSReductionHeuristicQRService4VaryData4ExternalExecution<>(
                    datasetInfo, parameters, true)));
        }
    }

    @Test
    void inecUpdatesObjectsAttributeValuesOrBoth() throws Exception {
        // byCore is turned on only for this static run; the stream updates below build fresh
        // parameters in which it is false.
        ProcedureParameters parameters = parameters(PositiveRegionCalculation4INEC.class);
        parameters.set(true, "byCore", true);
        // The static run's getReducts returns a ReductResult, which serves as the memory for all
        // three updates below.
        ReductResult<Integer, ?, ?> memory = new IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData<Integer>(
                datasetInfo, parameters, true).execute(false, 1, ATTRIBUTES, false, false).getReducts();
        assertEquals(REDUCT, Set.copyOf(memory.getReduct()));

        // the update's rows arrive as a later part does over RabbitMQ: the same data, numbered anew
        universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(),
                new File("src/test/resources/incomplete.csv"), true, "?").getUniverses();
        HeuristicParameterLoader4INEC loader = new HeuristicParameterLoader4INEC();
        JSONObject changeA5 = varyInfo(1, 5, universes.get(0).getAttributeValue(5));
        // Element 0 holds the instances to delete and element 1 those to add.
        List<UniverseInstance>[] objects = loader.extraceObject2BDeletedNAdded4ObjectVary(universes, changeA5);
        ProcedureParameters objectUpdate = streamParameters(memory)
                .set(true, "deleteUniverseInstances", objects[0]).set(true, "addUniverseInstances", objects[1]);
        // twice: the memory must come out of the first update unchanged
        assertEquals(CHANGED_REDUCT, Set.copyOf(new IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamObjectUpdate<Integer>(
                datasetInfo, objectUpdate, true).execute(false, 2, ATTRIBUTES, false, false).getReducts().getReduct()));

        // The same memory and the same a5 change, this time given as altered attribute values
        // rather than as replaced objects.
        ProcedureParameters attributeUpdate = streamParameters(memory)
                .set(true, "alteredAttributeValues", loader.obtainAlteredAttributeValues(universes, changeA5));
        assertEquals(CHANGED_REDUCT, Set.copyOf(new IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamAttributeUpdate<Integer>(
                datasetInfo, attributeUpdate, true).execute(false, 1, ATTRIBUTES, false, false).getReducts().getReduct()));

        // object 9 is replaced (its a4 becomes 3), object 2's a5 is altered
        JSONObject both = varyInfo(8, 4, universes.get(1).getAttributeValue(4));
        // putAll merges row key "1" into the change for row "8". Two changes to the same row would
        // leave only the later one.
        both.putAll(changeA5);
        // The loader also gets row 8 and attribute 4, the row and attribute of the object change.
        HeuristicParameterLoader4INEC.BothRelatedUpdateInfoPack pack =
                loader.obtainBothRelatedUpdateInfoPack(universes, both, List.of(8), List.of(4));
        ProcedureParameters bothUpdate = streamParameters(memory).set(true, "deleteUniverseInstances", pack.getObjectVary()[0])
                .set(true, "addUniverseInstances", pack.getObjectVary()[1]).set(true, "alteredAttributeValues", pack.getAttributeVary());
        assertEquals(CHANGED_REDUCT, Set.copyOf(new IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate<Integer>(
                datasetInfo, bothUpdate, true).execute(false, 1, ATTRIBUTES, false, false).getReducts().getReduct()));
    }

    /**
     * Runs the tolerance-class service with the earlier reduct, sorted into [1, 2, 4], and with
     * the changed instances before and after the vary info, which the loader returns as elements 0
     * and 1.
     */
    private Set<Integer> tcprVary(JSONObject varyInfo) throws Exception {
        ProcedureParameters parameters = parameters(PositiveCalculation4TCPR.class);
        parameters.set(true, "toleranceClassObtainerClass", ToleranceClassObtainerByDirectCollectNCache.class);
        parameters.set(true, "previousReduct", new ArrayList<>(new TreeSet<>(REDUCT)));
        Collection<UniverseInstance>[] changes = new TCPRCommonParameterLoader().getChangeFromNToUniverseInstances(universes, varyInfo);
        parameters.set(true, "changedFromInstances", changes[0]);
        parameters.set(true, "changedToInstances", changes[1]);
        return external(new ToleranceClassPositiveRegionHeuristicQRService4VaryData4ExternalExecution(datasetInfo, parameters, true));
    }

    /**
     * @return the parameters a task executor sets before its own.
     */
    private ProcedureParameters parameters(Class<?> calculationClass) {
        // Base parameters: sigDeviation 0, byCore false, and a significant-attribute comparing
        // class. The map is copied into a HashMap because Map.of alone is immutable.
        return new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", calculationClass).set(true, "sigDeviation", 0).set(true, "byCore", false)
                .set(true, "FrontBasicSettingsMap", new HashMap<String, Object>(Map.of("Significant attribute comparing",
                        SignificantAttributeComparing4FeatureSignificanceNGroupSize.class)));
    }

    private ProcedureParameters streamParameters(ReductResult<Integer, ?, ?> memory) {
        // The INEC base parameters plus the memory from the static run.
        return parameters(PositiveRegionCalculation4INEC.class).set(true, "inecPreviousReductMemory", memory);
    }

    private Set<Integer> external(ProcedureExecutionService4ExternalHeuristic<?> service) throws Exception {
        ((BasicProcedureExecutionService<?>) service).setProcedureExtraSetting(new ProcedureSetting());
        return reduct(service.execute(false, ATTRIBUTES, 1, false, false, false).getReducts());
    }

    private static Set<Integer> reduct(Collection<int[]> reducts) {
        // Only the first reduct is kept; an empty collection makes next() throw
        // NoSuchElementException.
        return Arrays.stream(reducts.iterator().next()).boxed().collect(Collectors.toSet());
    }

    /**
     * @return "vary info" that sets the value of the object at the row on the attribute.
     */
    private JSONObject varyInfo(int row, int attribute, int value) {
        // Row is zero-based, so row 1 is object 2 in the comments above.
        UniverseInstance universe = universes.get(row);
        JSONArray original = new JSONArray();
        // The condition values are added first and then the decision from getAttributeValue(0), so
        // attribute k sits at index k - 1.
        Arrays.stream(universe.getConditionAttributeValues()).forEach(original::add);
        original.add(universe.getAttributeValue(0));
        // The altered list starts as a copy, so the set below changes only altered; for attribute
        // 5 it replaces index 4.
        JSONArray altered = new JSONArray(new ArrayList<>(original));
        altered.set(attribute - 1, value);
        JSONObject change = new JSONObject();
        change.put("original", original);
        change.put("altered", altered);
        JSONObject varyInfo = new JSONObject();
        // The change is keyed by the row as a string, for example "1", which is how several rows
        // can be merged with putAll.
        varyInfo.put(String.valueOf(row), change);
        return varyInfo;
    }
}
