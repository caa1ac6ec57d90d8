/*
 * Runs the fish-swarm feature-selection service once for each of nine method, calculation and
 * initiate combinations on the 10-row dataset. For each job, setting builds the popup-style
 * setting map, and fresh parameters and a fresh service are created. The universes and DatasetInfo
 * are built once and shared by all jobs. Each run must return exactly one reduct from the known
 * set. The record files under ./result are deleted first and counted at the end: one line per
 * reduct in the records file and one line per job in the summary.
 */
package featureselection.front.web.service.optimization.artificialFishSwarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic.ClassicHashMapAttributeReductionFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic.ClassicSequentialAttributeReductionFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic.ClassicSequentialIDAttributeReductionFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation.DirectDependencyCalculationFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation.HeuristicDependencyCalculationFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation.IncrementalDependencyCalculationFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.RealtimeSimpleCountingRoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionRoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionRoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.distance.HammingDistanceAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.follow.FishFollowAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.swarm.FishSwarmAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.update.FishGroupUpdateAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation.PositionFishCenterCalculationAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm.FitnessAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequential;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequentialID;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation.DependencyCalculation4HDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.incrementalDependencyCalculation.DependencyCalculation4IDC;
import featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased.DependencyCalculation4IPREC;
import featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased.DependencyCalculation4RSCREC;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.utils.SettingsInputUtils;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import tester.impl.optimization.artificialFishSwarm.component.common.fsaInitiate.ArtificialFishSwarmInitiateProcedureContainer;
import tester.impl.optimization.artificialFishSwarm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.artificialFishSwarm.component.roughEquivalentClassBased.original.fsaInitiate.ArtificialFishSwarmInitiateProcedureContainer4REC;

/**
 * The FSA job built as {@code MainPanel4Static.executeArtificalFishSwarm} builds it from the settings of
 * its popups (read through {@code SettingsInputUtils}), with the random seed of the first execution, on
 * heuristic-10x5.csv: positive region of all attributes 8 of 10, reducts {3, 4} and {1, 4, 5}.
 */
class ArtificialFishSwarmJobsTest {
    /**
     * The leading slash makes the resource resolve from the classpath root, not from this class's
     * package.
     */
    private static final String DATA = "/heuristic-10x5.csv";
    /**
     * Returned reducts are compared through Arrays.toString without sorting. A reduct must
     * therefore come back in ascending order, e.g. [3, 4] but not [4, 3].
     */
    private static final Set<String> REDUCTS = Set.of("[3, 4]", "[1, 4, 5]");

    /** The settings the FSA popups leave: "[FSA] " items (inputs as typed, "auto" included), "[IP-REC] " items. */
    private static ProcedureSetting setting(Class<?> method, Class<?> calculation, Class<?> initiate) {
        // Name and value pairs read two at a time. Numbers stay as typed strings, and "Fitness
        // calculation" holds an array of the class and its "0.9" input.
        Object[] items = {"Feature Selection Method", method, "Calculation Method", calculation, "Population", "auto",
                "Fish visual", "0.5", "Crowd factor", "0.9", "Search try number", "-1", "Max Iteration", "40",
                "Max Fish exit number", "-1", "Max Fish update iteration", "-1", "Fish Position", ByteArrayPosition.class,
                "Position Distance calculation", HammingDistanceAlgorithm4ByteArray.class,
                "Fitness calculation", new Object[]{FitnessAlgorithm4ByteArray.class, "0.9"},
                "Fish Updating", FishGroupUpdateAlgorithm4ByteArray.class, "Fish Swarming", FishSwarmAlgorithm4ByteArray.class,
                "Fish Following", FishFollowAlgorithm4ByteArray.class,
                "Fish Center Calculation", PositionFishCenterCalculationAlgorithm4ByteArray.class, "Initiate", initiate,
                "Generation loops", DefaultGenerationLoopProcedureContainer.class, "Fishes to reducts", ProcedureComponent.class};
        ProcedureSetting setting = new ProcedureSetting();
        for (int i = 0; i < items.length; i += 2) {
            // Each name gets the "[FSA] " prefix, e.g. "Max Iteration" becomes "[FSA] Max
            // Iteration".
            setting.getSettingItems().put("[FSA] " + items[i], items[i + 1]);
        }
        // The four "[IP-REC] " entries are added for every job, including those that are not
        // rough-equivalent-class based.
        setting.getSettingItems().put("[IP-REC] Attribute Group Capacity Calculator 4 Inspect", CapacityCal4SqrtAttrSize.class);
        setting.getSettingItems().put("[IP-REC] Attribute Group processor 4 partition", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class);
        setting.getSettingItems().put("[IP-REC] Attribute Group calculator 4 partition", DefaultPartitionFactorBasedGroupNumberCalculator.class);
        setting.getSettingItems().put("[IP-REC] Attribute Group Partition Factor", PartitionFactorStrategy4SqrtAttrNumber.class);
        // Called after every entry is in the map, so the "[IP-REC] " entries pass through it as
        // well as the "[FSA] " ones.
        SettingsInputUtils.transformSettingNumbers(setting.getSettingItems());
        return setting;
    }

    @Test
    void everyCalculationReturnsReductsAndWritesRecords() throws Exception {
        // Going through a URI to a File requires the resource to be a real file on disk, not an
        // entry inside a jar.
        File file = new File(ArtificialFishSwarmJobsTest.class.getResource(DATA).toURI());
        List<UniverseInstance> universes = UniverseGenerateUtils.generate(new UniverseGeneratorImp(), file, false, null).getUniverses();
        DatasetInfo datasetInfo = new DatasetInfo();
        datasetInfo.setDatasetName(file.getName());
        // The universe size is the count of generated universe instances, and it is passed with
        // the condition attribute size to the optimization parameters below.
        datasetInfo.setUniverseSize(universes.size());
        datasetInfo.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
        datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universes));
        Path all = Path.of("./result/[ArtificalFishSwarm]All Records.csv");
        Path summary = Path.of("./result/[ArtificalFishSwarm]Summary.csv");
        // The record files are deleted first, so the final line counts cover only this run. Both
        // paths are resolved against the working directory.
        Files.deleteIfExists(all);
        Files.deleteIfExists(summary);
        // Nine jobs, each a method, calculation and initiate class. The last three use the
        // rough-equivalent-class initiate container, and the others use the common one.
        Class<?>[][] jobs = {
                {ClassicHashMapAttributeReductionFSA.class, DependencyCalculation4ClassicHashMap.class, ArtificialFishSwarmInitiateProcedureContainer.class},
                {ClassicSequentialAttributeReductionFSA.class, DependencyCalculation4ClassicSequential.class, ArtificialFishSwarmInitiateProcedureContainer.class},
                {ClassicSequentialIDAttributeReductionFSA.class, DependencyCalculation4ClassicSequentialID.class, ArtificialFishSwarmInitiateProcedureContainer.class},
                {IncrementalDependencyCalculationFSA.class, DependencyCalculation4IDC.class, ArtificialFishSwarmInitiateProcedureContainer.class},
                {HeuristicDependencyCalculationFSA.class, DependencyCalculation4HDCHash.class, ArtificialFishSwarmInitiateProcedureContainer.class},
                {DirectDependencyCalculationFSA.class, DependencyCalculation4DDCSequential.class, ArtificialFishSwarmInitiateProcedureContainer.class},
                {RealtimeSimpleCountingRoughEquivalentClassBasedFSA.class, DependencyCalculation4RSCREC.class, ArtificialFishSwarmInitiateProcedureContainer4REC.class},
                {DynamicGroupIncrementalPartitionRoughEquivalentClassBasedFSA.class, DependencyCalculation4IPREC.class, ArtificialFishSwarmInitiateProcedureContainer4REC.class},
                {InTurnIncrementalPartitionRoughEquivalentClassBasedFSA.class, DependencyCalculation4IPREC.class, ArtificialFishSwarmInitiateProcedureContainer4REC.class}};
        int records = 0;
        for (Class<?>[] job : jobs) {
            ProcedureSetting setting = setting(job[0], job[1], job[2]);
            // The parameters are fresh for each job, so the calculation class and optimization
            // parameters set below never leak from one job into the next.
            ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes).set(true, "sigDeviation", 1e-13);
            ArtificialFishSwarmFeatureSelectionService<Double, ?, ?> service = new ArtificialFishSwarmFeatureSelectionService<>(datasetInfo, parameters, true);
            parameters.set(true, "calculationClass", setting.get("[FSA] Calculation Method", Class.class));
            // The fish-swarm parameters are derived from the setting map together with the
            // condition attribute size and the universe size.
            parameters.set(true, "optimizationParamaters", SettingsInputUtils.Optimizations.ArtificialFishSwarm.setArtificialFishSwarmParameters(
                    setting.getSettingItems(), datasetInfo.getConditionAttributeSize(), datasetInfo.getUniverseSize()));
            service.setProcedureExtraSetting(setting);
            Collection<int[]> reducts = service.execute(Arrays.asList(new int[][]{new int[0]}), false, 1, true, true, false);
            // Exactly one reduct per job. With nine jobs the records count reaches 9, so the
            // records file is expected to hold 10 lines.
            assertEquals(1, reducts.size(), job[0].getSimpleName() + ": the default loop keeps the last generation's best");
            for (int[] reduct : reducts) {
                assertTrue(REDUCTS.contains(Arrays.toString(reduct)), job[0].getSimpleName() + " " + Arrays.toString(reduct));
            }
            records += reducts.size();
        }
        assertEquals(1 + records, Files.readAllLines(all).size(), "a title and a line a reduct");
        // One title line plus one line per job, which is 10 lines for the nine jobs.
        assertEquals(1 + jobs.length, Files.readAllLines(summary).size(), "a title and a line a job");
    }
}
