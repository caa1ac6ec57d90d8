/*
 * Reuses the quick reduct reduct-inspection step with no changes and only labels it for the group
 * incremental algorithm, which runs it as its last step unless inspection is switched off.
 */
package tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

public class ReductInspectionProcedureContainer4MultiObjectIncremental<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ReductInspectionProcedureContainer4MultiObjectIncremental(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        // Label that marks this inspection stage as the GIARC one.
        return "GIARC ReductInspection";
    }
}
