/*
 * Extends the previous reduct for streamed data over the boundary classes and then, when
 * attributes were added, inspects the extended reduct. The first step reads RED, BOUNDARY_CLASSES,
 * the attributes left and the calculation arguments from the shared parameters, and writes the new
 * reduct to both RED and RED_FINALLY. The second step depends on the "Attributes added" statistic
 * that the first step records, so the two must run in this order.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPREC;

public class BoundaryClassSetHandlingProcedureContainer4StreamData extends DefaultProcedureContainer<Collection<Integer>> {

    public BoundaryClassSetHandlingProcedureContainer4StreamData(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-NEC BoundaryClassSetHandling(Stream)";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Extend reduct", (component, p) -> {
                    Collection<Integer> previous = parameters.get(QuickReductHeuristicQRTester.RED);
                    // seek picks attributes from "attributes left" to add to the previous reduct,
                    // guided by the boundary classes, the calculation and its arguments.
                    List<Integer> red = NestedEquivalentClassBasedAlgorithm.IncrementalPartition.seek(
                            parameters.<FeatureImportance<?>>get(QuickReductHeuristicQRTester.CALCULATION),
                            parameters.get(RoughEquivalentClassBasedHeuristicQRTester.BOUNDARY_CLASSES),
                            parameters.get("attributes left"), previous,
                            parameters.<Object[]>get(RoughEquivalentClassBasedHeuristicQRTester.CALCULATION_ARGS));
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
                    // Also written to RED_FINALLY so that this reduct stands as the final one when
                    // the inspection below is skipped.
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, red);
                    // Growth is counted as a size difference: a previous reduct of 4 attributes
                    // and a returned list of 6 give 2.
                    statistics.put("Attributes added", red.size() - previous.size());
                    return red;
                }),
                component("Inspect extended reduct", (component, p) -> {
                    Collection<Integer> red = parameters.get(QuickReductHeuristicQRTester.RED);
                    // Inspection is skipped when the recorded count equals Integer 0, or when
                    // execInspect is explicitly false. An absent execInspect lets the inspection
                    // run.
                    if (statistics.get("Attributes added").equals(0) || Boolean.FALSE.equals(parameters.get("execInspect"))) {
                        return red;
                    }
                    // Without a supplied calculator, CapacityCal4SqrtAttrSize is used. The
                    // inspection run is the IP-REC one on the shared parameters, and its value
                    // becomes this step's result.
                    CapacityCalculator calculator = parameters.get("inspectAttributeProcessCapacityCalculator");
                    return RecursionBasedInspectionProcedureContainer4IPREC.inspect(parameters,
                            calculator == null ? new CapacityCal4SqrtAttrSize() : calculator);
                }));
    }
}
