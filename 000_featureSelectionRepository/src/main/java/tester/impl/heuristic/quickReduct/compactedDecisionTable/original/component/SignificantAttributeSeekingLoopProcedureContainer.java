/*
 * Reuses the generic significance-seeking loop of the quick-reduct frame for the compacted-table
 * tester without change; the class adds nothing but its short name.
 */
package tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.SignificantAttributeSeekingLoopProcedureContainer4QuickReduct;

public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends SignificantAttributeSeekingLoopProcedureContainer4QuickReduct<Sig> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "CT SignificantAttributeSeekingLoop";
    }
}
