package tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

/**
 * Drops the redundant attributes of a TCPR reduct by the tolerance positive region.
 */
public class ReductInspectionProcedureContainer extends ReductInspectionProcedureContainer4QuickReduct<Integer> {

    public ReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "TCPR ReductInspection";
    }
}
