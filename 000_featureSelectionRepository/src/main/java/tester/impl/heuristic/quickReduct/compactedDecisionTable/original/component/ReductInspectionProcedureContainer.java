/*
 * Uses the shared quick-reduct inspection stage unchanged for the compacted-table tester: it
 * inspects RED and stores RED_FINALLY, and the class adds only its short name.
 */
package tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

public class ReductInspectionProcedureContainer<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "CT ReductInspection";
    }
}
