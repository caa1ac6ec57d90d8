package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Collection;

import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4DDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4DDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4DDC;

/**
 * Direct dependency calculation (DDC) QuickReduct, with {@code PositiveRegion4DDC*} / {@code DependencyCalculation4DDC*}.
 *
 * @param <Sig> the type of the measure.
 */
public class DirectDependencyCalculationAlgorithmHeuristicQRTester<Sig extends Number> extends DependencyCalculationAlgorithmHeuristicQRTester<Sig> {

    public DirectDependencyCalculationAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-DDC";
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        return new CoreProcedureContainer4DDC<>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        return new SignificantAttributeSeekingLoopProcedureContainer4DDC<>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        return new ReductInspectionProcedureContainer4DDC<>(parameters, logOn);
    }
}
