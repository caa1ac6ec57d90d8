/*
 * Wires the inherited quick reduct flow to the positive approximation accelerator. The core,
 * sig-loop and inspection stages come from this package's own component containers, each built
 * with the tester's parameters and log flag. Only the step key for the global measure is renamed.
 */
package tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Collection;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component.SignificantAttributeSeekingLoopProcedureContainer;

public class PositiveApproximationAcceleratorAlgorithmHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {

    public PositiveApproximationAcceleratorAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-ACC";
    }

    @Override
    protected String globalSigKey() {
        // Step key under which the global measure is computed and reported for this variant.
        return "Get global positive region";
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        return new CoreProcedureContainer<>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        return new SignificantAttributeSeekingLoopProcedureContainer<>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        return new ReductInspectionProcedureContainer<>(parameters, logOn);
    }
}
