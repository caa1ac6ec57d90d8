package tester.impl.heuristic.quickReduct.dependencyCalculation.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

/**
 * Inspects the reduct of the direct dependency calculation (DDC) QuickReduct.
 *
 * @param <Sig> the type of the measure.
 */
public class ReductInspectionProcedureContainer4DDC<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ReductInspectionProcedureContainer4DDC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "DDC ReductInspection";
    }
}
