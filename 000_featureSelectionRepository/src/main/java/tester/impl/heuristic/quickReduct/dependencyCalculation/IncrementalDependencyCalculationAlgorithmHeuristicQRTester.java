package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4IDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4IDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4IDC;

/**
 * Incremental dependency calculation (IDC) QuickReduct, with {@code PositiveRegion4IDC} /
 * {@code DependencyCalculation4IDC}: each attribute added to the reduct refines the partition of the reduct instead of
 * partitioning the universe again.
 *
 * @param <Sig> the type of the measure.
 */
public class IncrementalDependencyCalculationAlgorithmHeuristicQRTester<Sig extends Number> extends DependencyCalculationAlgorithmHeuristicQRTester<Sig> {

    public IncrementalDependencyCalculationAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, CoreProcedureContainer4IDC::new, SignificantAttributeSeekingLoopProcedureContainer4IDC::new,
                ReductInspectionProcedureContainer4IDC::new);
    }

    @Override
    public String shortName() {
        return "QR-IDC";
    }
}
