/*
 * Inspects the reduct found so far (RED) as the final step. It passes RED, a reverse-order
 * combination strategy built from the capacity calculator, the equivalence classes and the
 * partition strategy to the incremental-partition inspection. The list that comes back is stored
 * under RED_FINALLY. The tester's finalReduct and exec read that key, so it takes the place of RED
 * from then on. Subclasses change only capacityCalculator.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4CombInReverse;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;

/**
 * Last attributes first; the group capacity is √|red| unless "inspectAttributeProcessCapacityCalculator" is given.
 */
public class RecursionBasedInspectionProcedureContainer4IPREC extends DefaultProcedureContainer<Collection<Integer>> {

    public RecursionBasedInspectionProcedureContainer4IPREC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-REC Inspection(Recursion)";
    }

    /**
     * Read afresh on every call. An absent parameter falls back to a square-root capacity
     * calculator.
     */
    protected CapacityCalculator capacityCalculator() {
        CapacityCalculator calculator = parameters.get("inspectAttributeProcessCapacityCalculator");
        return calculator == null ? new CapacityCal4SqrtAttrSize() : calculator;
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        // capacityCalculator() is called inside the lambda, when the step runs. This makes a
        // subclass override, such as the fixed capacity of 1, the one that is used.
        return Collections.singletonList(component("Inspection", (component, p) -> inspect(parameters, capacityCalculator())));
    }

    /**
     * Static, with the parameters and calculator passed in, so it can run without a container
     * instance. RED and EQU_CLASSES must already be stored.
     */
    public static List<Integer> inspect(ProcedureParameters parameters, CapacityCalculator capacityCalculator) {
        List<Integer> red = NestedEquivalentClassBasedAlgorithm.IncrementalPartition.Inspection.compute(
                parameters.<Collection<Integer>>get(QuickReductHeuristicQRTester.RED),
                new AttrProcessStrategy4CombInReverse(new AttrProcessStrategyParams().set("examCapacityCalculator", capacityCalculator)),
                parameters.get(RoughEquivalentClassBasedHeuristicQRTester.EQU_CLASSES),
                RoughEquivalentClassBasedHeuristicQRTester.partitionStrategy(parameters));
        // Setting RED_FINALLY makes finalReduct copy this list instead of falling back to RED.
        parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, red);
        return red;
    }
}
