/*
 * Configures the incremental-partition variant of the rough-equivalent-class quick-reduct tester
 * by overriding the parent's factory methods. It supplies an Integer positive-region calculation
 * plus this variant's own core, pre-processing, loop and inspection containers. Everything else
 * comes from the simple realtime counting tester it extends.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPREC;

import java.util.Collection;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.core.CoreProcedureContainer4IPRECTailormade;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPREC;

public class RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester
        extends RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester<Integer> {

    public RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-IP-REC";
    }

    @Override
    protected FeatureImportance<Integer> defaultCalculation() {
        return new PositiveRegionCalculation4IPREC();
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        // Uses the core container written for this variant.
        return new CoreProcedureContainer4IPRECTailormade(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopPreprocessContainer() {
        // Resolves through the imports to this variant's SigLoopPreprocessProcedureContainer,
        // which supplies its own partition strategy.
        return new SigLoopPreprocessProcedureContainer(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        // Also resolves to this variant's subclass, which only relabels the simple-counting loop
        // and fixes its significance type to Integer.
        return new SignificantAttributeSeekingLoopProcedureContainer(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        // Inspection is done by this variant's recursion-based container.
        return new RecursionBasedInspectionProcedureContainer4IPREC(parameters, logOn);
    }
}
