/*
 * Sets up the dependency-calculation tester with the direct variant's core, significance loop and
 * inspection containers, given as constructor references. The factories and the global
 * significance key come from the superclasses, so only the short name is added here.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4DDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4DDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4DDC;

public class DirectDependencyCalculationAlgorithmHeuristicQRTester<Sig extends Number> extends DependencyCalculationAlgorithmHeuristicQRTester<Sig> {

    public DirectDependencyCalculationAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, CoreProcedureContainer4DDC::new, SignificantAttributeSeekingLoopProcedureContainer4DDC::new,
                ReductInspectionProcedureContainer4DDC::new);
    }

    @Override
    public String shortName() {
        return "QR-DDC";
    }
}
