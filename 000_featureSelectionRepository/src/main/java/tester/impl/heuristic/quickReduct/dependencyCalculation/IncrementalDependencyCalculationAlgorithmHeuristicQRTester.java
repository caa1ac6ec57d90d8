/*
 * Configures the quick reduct tester for the incremental dependency calculation variant. Its
 * constructor hands the superclass constructor references to the IDC core, sig-loop and inspection
 * containers. Each reference matches the (parameters, logOn) constructor, so the superclass can
 * build all three containers with its own parameters and log flag.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4IDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4IDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4IDC;

/**
 * Each attribute added to the reduct refines the partition of the reduct instead of partitioning the universe again.
 */
public class IncrementalDependencyCalculationAlgorithmHeuristicQRTester<Sig extends Number> extends DependencyCalculationAlgorithmHeuristicQRTester<Sig> {

    public IncrementalDependencyCalculationAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, CoreProcedureContainer4IDC::new, SignificantAttributeSeekingLoopProcedureContainer4IDC::new,
                ReductInspectionProcedureContainer4IDC::new);
    }

    @Override
    public String shortName() {
        // Label that tells this tester apart from the other dependency-calculation variants.
        return "QR-IDC";
    }
}
