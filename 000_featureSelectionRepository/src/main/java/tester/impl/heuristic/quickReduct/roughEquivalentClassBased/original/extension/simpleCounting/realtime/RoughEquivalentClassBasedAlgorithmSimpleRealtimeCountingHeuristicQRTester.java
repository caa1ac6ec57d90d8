/*
 * Wires the QR-S-REC test run as six steps that share one parameters object and exchange values
 * only through parameter keys. The steps build the equivalence classes, initiate the calculation,
 * compute an optional core, seed the reduct, run the significance loop and run an optional
 * inspection. The four protected factory methods supply the container for each delegated step, so
 * subclasses can swap single steps. The result is finalReduct, which prefers the inspected reduct
 * and falls back to the loop's reduct.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.core.ClassicCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.inspect.ClassicReductInspectionProcedureContainer;

public class RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester<Sig extends Number>
        extends RoughEquivalentClassBasedHeuristicQRTester<Sig, Collection<Integer>> {

    public RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-S-REC";
    }

    /**
     * The double cast through a wildcard lets the concrete calculation be returned as
     * FeatureImportance<Sig>. It is unchecked, so it holds only when Sig matches the calculation's
     * result type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected FeatureImportance<Sig> defaultCalculation() {
        return (FeatureImportance<Sig>) (FeatureImportance<?>) new PositiveRegionCalculation4RSCREC();
    }

    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        return new ClassicCoreProcedureContainer<Sig>(parameters, logOn);
    }

    protected ProcedureContainer<Collection<Integer>> sigLoopPreprocessContainer() {
        return new SigLoopPreprocessProcedureContainer(parameters, logOn);
    }

    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        return new SignificantAttributeSeekingLoopProcedureContainer<Sig>(parameters, logOn);
    }

    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        return new ClassicReductInspectionProcedureContainer<Sig>(parameters, logOn);
    }

    /**
     * Each step reads what an earlier one stored: Core needs EQU_CLASSES, preprocessing reads
     * CORE, the loop reads BOUNDARY_CLASSES, RED and CALCULATION_ARGS, and inspection reads RED.
     * The core and inspection delegates are registered under coreKey() and inspectionKey(), so
     * exec can match and skip them.
     */
    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Get the Equivalent Class", (component, p) -> equivalentClasses()),
                component("Initiate", (component, p) -> initiate()),
                delegate(coreKey(), coreContainer()),
                delegate("After Core / Init reduct list", sigLoopPreprocessContainer()),
                delegate("Sig loop", sigLoopContainer()),
                delegate(inspectionKey(), inspectionContainer()));
    }

    /**
     * When inspection was skipped, finalReduct copies RED into RED_FINALLY, so exec can still read
     * the reduct and its size.
     */
    @Override
    protected Collection<Integer> result() {
        return finalReduct();
    }
}
