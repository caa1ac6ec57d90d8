/*
 * Reuses the quick reduct reduct-inspection step as it is and adds only a DDC label, so this stage
 * is reported apart from the other variants.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

public class ReductInspectionProcedureContainer4DDC<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ReductInspectionProcedureContainer4DDC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        // Label that marks this inspection stage as the DDC one.
        return "DDC ReductInspection";
    }
}
