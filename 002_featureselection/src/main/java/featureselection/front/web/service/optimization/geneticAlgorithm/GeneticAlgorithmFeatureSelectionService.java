/*
 * Runs the genetic-algorithm feature selection through the shared optimization execution service.
 * The parent drives the runs: it asks this class for a tester per run, then for records once the
 * run is done. newProcedureContainer builds that tester from the shared procedure parameters. It
 * may swap inner containers for classes named in extra settings under the "[GA] " prefix. The two
 * generatePlainRecord overloads turn a finished tester into per-run rows and an aggregated
 * execution store into one summary row, using the title lists handed to the parent at
 * construction.
 */
package featureselection.front.web.service.optimization.geneticAlgorithm;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.GeneticAlgorithmReductMiningStrategy;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4Optimization;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionTester;
import tester.utils.ProcedureUtils;

public class GeneticAlgorithmFeatureSelectionService<Sig, FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> extends ProcedureExecutionService4Optimization<GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>>> implements GeneticAlgorithmReductMiningStrategy {
    private static final Logger log = LoggerFactory.getLogger(GeneticAlgorithmFeatureSelectionService.class);

    /**
     * Passed to the parent's execute, which uses it as the output prefix for this service's
     * results.
     */
    public static final String OUT_FILE_PREFIX_GENETIC = "[GeneticAlgorithm]";

    /**
     * The short name comes from the procedure parameters, and both title lists come from the
     * genetic-algorithm statistics titles. This keeps the columns in line with what
     * loadIndividualRecord and loadSummaryRecord fill in below.
     */
    public GeneticAlgorithmFeatureSelectionService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
        super(ProcedureUtils.ShortName.optimizationAlgorithm(procedureParameters),
                datasetInfo, procedureParameters,
                StatisticsUtils.Title.Optimization.GeneticAlgorithm.individualTitles(),
                StatisticsUtils.Title.Optimization.GeneticAlgorithm.summaryTitles());
    }

    @Override
    public GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        LoggerUtil.printLine(log, "-", 50);
        log.info("Initiate Procedure tester ...");
        // A new tester is built on every call, from the parameters held by the parent.
        GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> tester = new GeneticAlgorithmFeatureSelectionTester<>(getProcedureParameters(), logOn);
        if (getProcedureExtraSetting() != null) {
            // Replace sub-procedure containers with the ones configured in the extra settings.
            for (String procedureKey : tester.getComponentMap().keySet()) {
                // The setting is looked up under the component key with the "[GA] " prefix. A
                // non-null result must be a Class, or the cast throws ClassCastException.
                Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(getProcedureExtraSetting().getSettingItems(), procedureKey, new String[]{"[GA] "});
                // If no class is configured, or the class is not a ProcedureContainer, the tester
                // keeps its default sub-container for this key.
                if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
                    // The configured class needs a public (ProcedureParameters, boolean)
                    // constructor. Otherwise NoSuchMethodException leaves this method, as its
                    // throws clause allows.
                    ProcedureContainer<?> container = (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
                    // Only the first key of the component's sub-container map is replaced. A
                    // component with no sub-containers makes next() throw NoSuchElementException.
                    String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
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
            GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> tester,
            int times, int currentTime, int[] attributes, int randomSeed) {
        // Merges the statistics of all procedures inside the tester into one map, which the record
        // loader reads together with the per-tag timings.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
        // Row content is tagged with the tester's description() and the inherited groupID, so runs
        // from one service instance share a group.
        return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadIndividualRecord(
                groupID, individualTitle, getDatasetInfo(), attributes,
                times, currentTime, randomSeed, procedureParameters,
                tester.description(),
                statistics,
                tester.getTimeDetailByTags(), tester);
    }

    @Override
    public PlainRecord generatePlainRecord(
            int[] attributes,
            Map<String, Object> statistics,
            String containerShortName,
            ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
        // Builds the single summary row across runs from the aggregated statistics and the stored
        // reducts of the execution storage.
        return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadSummaryRecord(
                summaryTitle, getDatasetInfo(), attributes,
                procedureParameters, containerShortName, statistics, executionInfoStorage);
    }

    @Override
    public Collection<int[]> execute(
            Collection<int[]> attributesList,
            boolean warmup,
            int times,
            boolean randomSeed,
            boolean output,
            boolean outputReport) throws Exception {
        // Delegates the whole run loop, warmup and output to the parent, adding only this class's
        // file prefix.
        return super.execute(OUT_FILE_PREFIX_GENETIC, warmup, times, randomSeed, output, outputReport);
    }
}
