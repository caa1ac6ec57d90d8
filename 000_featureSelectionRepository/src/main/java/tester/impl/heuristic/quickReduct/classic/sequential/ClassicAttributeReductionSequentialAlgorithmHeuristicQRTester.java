package tester.impl.heuristic.quickReduct.classic.sequential;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Collection;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.classic.sequential.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.sequential.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.sequential.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Classic positive-region QuickReduct, the equivalence classes found by sort and scan
 * ({@code PositiveRegionCalculation4ClassicSequential} / {@code DependencyCalculation4ClassicSequential}).
 *
 * @param <Sig> the type of the measure.
 */
public class ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {

    public ClassicAttributeReductionSequentialAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-Classic(Seq.)";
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
