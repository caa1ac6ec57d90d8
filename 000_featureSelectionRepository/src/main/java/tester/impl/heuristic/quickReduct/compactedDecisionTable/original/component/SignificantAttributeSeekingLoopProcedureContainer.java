package tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.SignificantAttributeSeekingLoopProcedureContainer4QuickReduct;

/**
 * Seeks the significant attributes of CT on the compacted table.
 *
 * @param <Sig> the type of the measure.
 */
public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends SignificantAttributeSeekingLoopProcedureContainer4QuickReduct<Sig> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "CT SignificantAttributeSeekingLoop";
    }
}
