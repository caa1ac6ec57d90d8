/*
 * Runs the S-REC, IP-REC and IP-NEC QuickReduct services, and the server's inspection of stored
 * equivalent classes, on a 10-object table loaded once in load. Each test builds a
 * ProcedureSetting that maps step names to component classes; the IP variants add fixed
 * attribute-group settings through incrementalPartitionSetting. The test then fills
 * ProcedureParameters with the universes, the calculation class, the core flag and a tolerance
 * before calling execute. The assertReduct overloads compare each result with a classic hash-map
 * positive region over all ten objects and all five attributes. The stream test chains services:
 * the result pack of a static run on six objects becomes the input of the stream service for the
 * remaining four.
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4FixedFactor;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased.DependencyCalculation4RSCREC;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService4ExternalExecution;
import featureselection.model.web.service.subProcedure.reductInspection.ReductInspectResult;
import featureselection.front.web.service.subProcedure.reductInspection.roughEquivalentClassBased.InspectionService4ExternalNestedEquivalentClassBasedExecution;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased.IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.BoundaryClassSetHandlingProcedureContainer4StreamData;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.core.CoreProcedureContainer4IPNECTailormade;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.core.RecursionBasedCoreProcedureContainer4IPNEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPNEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.core.CoreProcedureContainer4IPRECTailormade;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect.InspectionProcedureContainer4IPREC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPREC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.core.ClassicCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.inspect.ClassicReductInspectionProcedureContainer;

/**
 * The S-REC, IP-REC, IP-NEC jobs (built as the Normal / Bulk tabs build them) and the server's IP-NEC steps, on
 * 10 objects: core {2}, reducts {1,2,3}, {1,2,5}, {2,3,5}; its first 6 objects have reducts of 2 attributes.
 */
class RoughEquivalentClassBasedJobsTest {
    /**
     * Set once in load and shared by every test, including the subList views the stream test
     * takes.
     */
    private static List<UniverseInstance> universes;
    /**
     * All five condition attributes in order; the services receive this array as their single
     * attribute order.
     */
    private static final int[] ATTRIBUTES = {1, 2, 3, 4, 5};

    @BeforeAll
    static void load() throws Exception {
        // The universes come from the test classpath resource rec-10x5.csv.
        universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(),
                new File(RoughEquivalentClassBasedJobsTest.class.getResource("/rec-10x5.csv").toURI()), false, null).getUniverses();
    }

    /**
     * Built per call because the stream test needs dataset info for the six-object and four-object
     * sub-lists as well as for the full table.
     */
    private static DatasetInfo datasetInfo(List<UniverseInstance> universes) {
        DatasetInfo info = new DatasetInfo();
        info.setUniverseSize(universes.size());
        info.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
        info.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
        info.setDatasetName("rec-10x5.csv");
        return info;
    }

    /**
     * Reference positive region from the classic hash-map calculation, kept separate from the
     * implementations under test.
     */
    private static int positiveRegion(Collection<UniverseInstance> universes, Collection<Integer> attributes) {
        return new PositiveRegionCalculation4ClassicHashMap().calculate(universes, new IntegerCollectionIterator(attributes)).getResult();
    }

    private static void assertReduct(Collection<Integer> red) {
        // The target is always the positive region of all ten objects over all five attributes,
        // even for reducts found from part of the table.
        int global = positiveRegion(universes, Arrays.stream(ATTRIBUTES).boxed().collect(Collectors.toList()));
        assertEquals(global, positiveRegion(universes, red), "positive region of " + red);
        for (Integer a : red) {
            // Each single attribute is removed by equals, and the positive region must then fall
            // below the global value, so the reduct is minimal.
            assertTrue(positiveRegion(universes, red.stream().filter(b -> !b.equals(a)).collect(Collectors.toList())) < global);
        }
    }

    private static void assertReduct(int[] red) {
        // Boxes the array so that int[] results share the collection check.
        assertReduct(Arrays.stream(red).boxed().collect(Collectors.toList()));
    }

    /** The reduct of all objects, its positive region and its nested classes. */
    private static void assertReduct(IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> result) {
        assertReduct(result.getReduct());
        // The pack must report a significance of 10 and nested classes whose object counts add up
        // to 10, so every object lands in exactly one class.
        assertEquals(10, result.getReductSig());
        assertEquals(10, result.getNestedEquClasses().stream().mapToInt(NestedEquivalentClass::getUniverseSize).sum());
    }

    private static ProcedureSetting setting(Object... keyValues) {
        ProcedureSetting setting = new ProcedureSetting();
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException,
        // and a non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            setting.getSettingItems().put((String) keyValues[i], keyValues[i + 1]);
        }
        return setting;
    }

    private static ProcedureSetting incrementalPartitionSetting(Object... keyValues) {
        ProcedureSetting setting = setting(keyValues);
        // The fixed items go in after the caller's, so putAll replaces any caller value under the
        // same key. Each Object[] pairs a class with the argument 2.
        setting.getSettingItems().putAll(setting(
                "Attribute Group Capacity Calculator 4 Core", new Object[]{CapacityCal4FixedAttrSize.class, 2},
                "Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class,
                "Attribute Group processor 4 partition", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class,
                "Attribute Group calculator 4 partition", DefaultPartitionFactorBasedGroupNumberCalculator.class,
                "Attribute Group Partition Factor", new Object[]{PartitionFactorStrategy4FixedFactor.class, 2}).getSettingItems());
        return setting;
    }

    /** S-REC by the Normal tab (positive region, core), then as the server's task executor builds it. */
    @Test
    void simpleCountingRoughEquivalentClassReduction() throws Exception {
        // Every step of the S-REC procedure is mapped to the component class that runs it.
        ProcedureSetting setting = setting("Calculation Method", PositiveRegionCalculation4RSCREC.class,
                "Get the Equivalent Class", TimeCountedProcedureComponent.class, "Initiate", TimeCountedProcedureComponent.class,
                "Get Core", ClassicCoreProcedureContainer.class,
                "After Core / Init reduct list", SigLoopPreprocessProcedureContainer.class,
                "Sig loop", SignificantAttributeSeekingLoopProcedureContainer.class,
                "Reduct Inspection", ClassicReductInspectionProcedureContainer.class);
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService<?> service =
                new RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService<>(datasetInfo(universes), parameters, true);
        // The parameters object given to the constructor is filled in afterwards, but always
        // before execute is called.
        parameters.set(true, "sigDeviation", 0);
        parameters.set(true, "calculationClass", PositiveRegionCalculation4RSCREC.class).set(true, "byCore", true);
        service.setProcedureExtraSetting(setting);
        assertReduct(service.execute(Collections.singletonList(ATTRIBUTES), false, 1, false, false, false).iterator().next());

        // The external run takes its calculation class and core flag from parameters, so these two
        // setting items are removed first; the same setting object is reused.
        setting.getSettingItems().remove("Calculation Method");
        setting.getSettingItems().remove("Get Core");
        parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", DependencyCalculation4RSCREC.class).set(true, "sigDeviation", 1e-13).set(true, "byCore", false);
        RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService4ExternalExecution<?> external =
                new RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService4ExternalExecution<>(datasetInfo(universes), parameters, true);
        external.setProcedureExtraSetting(setting);
        assertReduct(external.execute(false, ATTRIBUTES, 1, false, true, false).getReducts().iterator().next());
    }

    @Test
    void incrementalPartitionRoughEquivalentClassReduction() throws Exception {
        // Each pass builds a new setting and service. The run with the core uses the
        // recursion-based inspection, and the run without it uses the plain one.
        for (boolean byCore : new boolean[]{true, false}) {
            ProcedureSetting setting = incrementalPartitionSetting(
                    "Get the Equivalent Class", TimeCountedProcedureComponent.class, "Initiate", TimeCountedProcedureComponent.class,
                    "Reduct Inspection", byCore ? RecursionBasedInspectionProcedureContainer4IPREC.class : InspectionProcedureContainer4IPREC.class);
            if (byCore) {
                setting.getSettingItems().put("Get Core", CoreProcedureContainer4IPRECTailormade.class);
            }
            ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
            RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService service =
                    new RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService(datasetInfo(universes), parameters, true);
            parameters.set(true, "byCore", byCore);
            service.setProcedureExtraSetting(setting);
            assertReduct(service.execute(Collections.singletonList(ATTRIBUTES), false, 1, false, false, false).iterator().next());
            if (byCore) {
                // After a run from the core the parameters must hold the core [2], the single core
                // attribute of this table.
                assertEquals(Collections.singletonList(2), parameters.get("core"));
            }
        }
    }

    private static IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> executeIPNEC(
            List<UniverseInstance> universes, ProcedureSetting setting, boolean byCore) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Integer> service =
                new IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<>(datasetInfo(universes), parameters, true);
        parameters.set(true, "byCore", byCore).set(true, "sigDeviation", 0);
        service.setProcedureExtraSetting(setting);
        // The setting items are read back from the service after setProcedureExtraSetting, so the
        // map given in parameters is the one the service holds.
        parameters.set(true, "FrontBasicSettingsMap", service.getProcedureExtraSetting().getSettingItems());
        // The calculation class is taken from the setting's "Calculation Method" item, so the
        // caller must put one there.
        parameters.set(true, "calculationClass", setting.get("Calculation Method", Class.class));
        // The IP-NEC static service returns a result pack rather than a collection; the caller
        // checks it with the pack overload of assertReduct.
        return service.execute(false, 1, ATTRIBUTES, false, false);
    }

    @Test
    void incrementalPartitionNestedEquivalentClassReduction() throws Exception {
        // Three core variants: none, which also turns byCore off, a recursion-based one and the
        // tailor-made one.
        for (Class<?> core : Arrays.asList(null, RecursionBasedCoreProcedureContainer4IPNEC.class, CoreProcedureContainer4IPNECTailormade.class)) {
            ProcedureSetting setting = incrementalPartitionSetting("Calculation Method", PositiveRegionCalculation4IPNEC.class,
                    "Initiate Equivalent Classes", TimeCountedProcedureComponent.class,
                    "Reduct Inspection", RecursionBasedInspectionProcedureContainer4IPNEC.class);
            if (core != null) {
                setting.getSettingItems().put("Get Core", core);
            }
            assertReduct(executeIPNEC(universes, setting, core != null));
        }
    }

    /**
     * Copies into a new setting every item whose key does not start with the prefix; the given
     * setting is left unchanged.
     */
    private static ProcedureSetting without(ProcedureSetting setting, String prefix) {
        ProcedureSetting filtered = new ProcedureSetting();
        setting.getSettingItems().forEach((k, v) -> {
            if (!k.startsWith(prefix)) {
                filtered.getSettingItems().put(k, v);
            }
        });
        return filtered;
    }

    /** The Bulk tab's IP-NEC job: 6 objects by the static service, then 4 by the stream one. */
    @Test
    void incrementalPartitionNestedEquivalentClassStreamReduction() throws Exception {
        // One setting holds the items for both services; each service gets a copy without the
        // other service's prefixed keys.
        ProcedureSetting setting = incrementalPartitionSetting("Calculation Method", PositiveRegionCalculation4IPNEC.class,
                "[IP-NEC 4 stream data] NEC Merger", DefaultNestedEquivalentClassesMerger.class,
                "[IP-NEC 4 static data] Reduct Inspection", RecursionBasedInspectionProcedureContainer4IPNEC.class,
                "[IP-NEC 4 stream data] Boundary Class set exist handling", BoundaryClassSetHandlingProcedureContainer4StreamData.class);
        IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> previous =
                executeIPNEC(universes.subList(0, 6), without(setting, "[IP-NEC 4 stream data]"), false);
        assertEquals(2, previous.getReduct().size());

        // New parameters for the stream run: no core flag, and only the four objects that arrived.
        ProcedureParameters parameters = new ProcedureParameters();
        parameters.set(true, "calculationClass", setting.get("Calculation Method", Class.class));
        parameters.set(true, "sigDeviation", 0);
        List<UniverseInstance> arrived = universes.subList(6, 10);
        parameters.set(true, "universe instances", arrived);
        IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Integer> service =
                new IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<>(datasetInfo(arrived), parameters, false);
        ProcedureSetting streamSettings = without(setting, "[IP-NEC 4 static data]");
        service.setProcedureExtraSetting(streamSettings);
        parameters.set(true, "FrontBasicSettingsMap", streamSettings.getSettingItems());
        // The nested classes of the static run are flattened into their plain equivalent classes,
        // which the stream service takes as the previous partition.
        Collection<EquivalentClass> previousEquClasses = previous.getNestedEquClasses().stream()
                .flatMap(nec -> nec.getEquClasses().values().stream()).collect(Collectors.toList());
        // The merged reduct is checked against all ten objects, so the two-attribute reduct from
        // six objects must have grown into a reduct of the whole table.
        assertReduct(service.execute(previousEquClasses, previous.getReduct(), previous.getReductSig(), false, 1, false, false));
    }

    /** The server's inspection of attributes found beyond a previous reduct: {1,2} needs 3, {2,3} needs 5. */
    @Test
    void inspectionOfStoredNestedEquivalentClasses() throws Exception {
        // Equivalent classes of all ten objects over all five attributes form the stored partition
        // being inspected.
        Collection<EquivalentClass> equClasses = NestedEquivalentClassBasedAlgorithm.Basic
                .equivalentClass(universes, new IntegerArrayIterator(ATTRIBUTES)).values();
        // Both stored reducts are inspected against the candidate attributes {3, 4, 5}; each
        // result holds the attributes that had to be kept.
        ReductInspectResult<Collection<Integer>>[] results = new InspectionService4ExternalNestedEquivalentClassBasedExecution()
                .incrementalPartitionInspection(equClasses, Arrays.asList(new int[]{1, 2}, new int[]{2, 3}), new int[]{3, 4, 5});
        // {1,2} needs 3, which gives the reduct {1,2,3}, and {2,3} needs 5, which gives {2,3,5}.
        // Both match the reducts listed for this table.
        assertEquals(Collections.singletonList(3), results[0].getAfterInspect());
        assertEquals(Collections.singletonList(5), results[1].getAfterInspect());
    }
}
