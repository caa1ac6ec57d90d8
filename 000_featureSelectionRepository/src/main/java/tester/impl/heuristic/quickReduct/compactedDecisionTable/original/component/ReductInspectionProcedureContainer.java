package tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

/**
 * Inspects the reduct of CT on the compacted table.
 *
 * @param <Sig> the type of the measure.
 */
public class ReductInspectionProcedureContainer<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "CT ReductInspection";
    }
}
