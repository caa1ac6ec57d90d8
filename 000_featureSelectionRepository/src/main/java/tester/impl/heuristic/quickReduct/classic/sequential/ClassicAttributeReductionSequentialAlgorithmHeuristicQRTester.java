/*
 * Sets up the sequential variant by passing constructor references for its core, significance loop
 * and inspection containers to DefaultQuickReductHeuristicQRTester. The references fit
 * ContainerConstructor because each of these constructors takes (ProcedureParameters, boolean).
 */
package tester.impl.heuristic.quickReduct.classic.sequential;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.classic.DefaultQuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.classic.sequential.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.sequential.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.sequential.component.SignificantAttributeSeekingLoopProcedureContainer;

public class ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester<Sig extends Number> extends DefaultQuickReductHeuristicQRTester<Sig> {

    public ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, CoreProcedureContainer::new, SignificantAttributeSeekingLoopProcedureContainer::new,
                ReductInspectionProcedureContainer::new);
    }

    @Override
    public String shortName() {
        return "QR-Classic(Seq.)";
    }
}
