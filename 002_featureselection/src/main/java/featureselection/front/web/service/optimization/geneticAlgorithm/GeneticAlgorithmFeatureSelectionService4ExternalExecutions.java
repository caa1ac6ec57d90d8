/*
 * Genetic-algorithm feature selection for incremental executions. The parent runs the loop and
 * calls back outputPrefix, newProcedureContainer and the two generatePlainRecord overloads. The
 * caller supplies the short name and both title lists, so the record layout is fixed outside this
 * class. Each tester is built from the shared procedure parameters. It can have inner containers
 * swapped for classes named in extra settings under the "[GA] " prefix. Logging is skipped when
 * logOn is false. All individual rows of one instance share the groupID made when the instance is
 * created.
 */
package featureselection.front.web.service.optimization.geneticAlgorithm;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.support.algStrategy.dependencyCalculation.DependencyCalculationStrategy;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.RoughEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.optimization.GeneticAlgorithmReductMiningStrategy;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionTester;
import tester.utils.ProcedureUtils;

/**
 * @apiNote The service is used for incremental execution.
 */
public class GeneticAlgorithmFeatureSelectionService4ExternalExecutions<FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> extends ProcedureExecutionService4IncrementalExecutions<GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>>> implements GeneticAlgorithmReductMiningStrategy, DependencyCalculationStrategy, RoughEquivalentClassBasedStrategy {
    private static final Logger log = LoggerFactory.getLogger(GeneticAlgorithmFeatureSelectionService4ExternalExecutions.class);

    /**
     * Returned by outputPrefix, the hook the parent calls to get the output prefix.
     */
    public static final String OUT_FILE_PREFIX_GENETIC = "[GeneticAlgorithm]";

    /**
     * Made once per instance from the current time in milliseconds with its digits reversed (for
     * example "12345" becomes "54321"), so the fastest-changing digits come first. Every
     * individual record of this instance carries this same value.
     */
    protected String groupID = new StringBuilder(System.currentTimeMillis() + "").reverse().toString();

    /**
     * Unlike the non-incremental service, the caller chooses the short name and the individual and
     * summary titles.
     */
    public GeneticAlgorithmFeatureSelectionService4ExternalExecutions(String algorithmShortname, DatasetInfo datasetInfo, ProcedureParameters procedureParameters, List<RecordFieldInfo> individualTitle, List<RecordFieldInfo> summaryTitle) {
        super(algorithmShortname, datasetInfo, procedureParameters, individualTitle, summaryTitle);
    }

    @Override
    protected String outputPrefix() {
        return OUT_FILE_PREFIX_GENETIC;
    }

    @Override
    public GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> newProcedureContainer(boolean logOn) throws Exception {
        if (logOn) {
            LoggerUtil.printLine(log, "-", 50);
            log.info("Initiate Procedure tester ...");
        }
        GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> tester = new GeneticAlgorithmFeatureSelectionTester<>(procedureParameters, logOn);
        if (procedureExtraSetting != null) {
            // Replace sub-procedure containers with the ones configured in the extra settings.
            for (String procedureKey : tester.getComponentMap().keySet()) {
                // Looks up a replacement class under the component key with the "[GA] " prefix. A
                // non-Class value fails the cast with ClassCastException.
                Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(procedureExtraSetting.getSettingItems(), procedureKey, new String[]{"[GA] "});
                // Components with no configured class, or whose class is not a ProcedureContainer,
                // keep their default sub-container.
                if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
                    // Reflection needs a public (ProcedureParameters, boolean) constructor. The
                    // logOn flag is passed through so the new container logs the same way as the
                    // tester.
                    ProcedureContainer<?> container = (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(procedureParameters, logOn);
                    // Only the first sub-container key is replaced. An empty sub-container map
                    // makes next() throw NoSuchElementException.
                    String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
                    tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
                    if (logOn)
                        log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
                }
            }
        }
        if (logOn)
            LoggerUtil.printLine(log, "-", 50);
        return tester;
    }

    @Override
    public PlainRecord[] generatePlainRecord(
            GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> tester,
            int times, int currentTime, int[] attributes, int randomSeed) {
        // Merges statistics from every procedure in the tester into one map for the record loader.
        Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(tester);
        // Rows here are tagged with tester.shortName(), not description(), and grouped by this
        // instance's groupID.
        return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadIndividualRecord(
                groupID, individualTitle, datasetInfo, attributes,
                times, currentTime, randomSeed, procedureParameters,
                tester.shortName(),
                statistics,
                tester.getTimeDetailByTags(), tester);
    }

    @Override
    public PlainRecord generatePlainRecord(
            int[] attributes,
            Map<String, Object> statistics,
            String containerShortName,
            ExecutionInfoStorage<OptimizationReduct> executionInfoStorage) {
        // One summary row built from the aggregated statistics and the execution storage of
        // reducts, using the caller-supplied summary titles.
        return StatisticsUtils.Record.Optimization.GeneticAlgorithm.loadSummaryRecord(
                summaryTitle, getDatasetInfo(), attributes,
                procedureParameters, containerShortName, statistics, executionInfoStorage);
    }
}
