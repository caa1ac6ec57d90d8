package tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.SignificantAttributeSeekingLoopProcedureContainer4QuickReduct;

/**
 * Seeks the significant attributes of DIDS: the attribute that lowers the inconsistency degree most, until it
 * equals that of all attributes.
 *
 * @param <Sig> the type of the measure.
 */
public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends SignificantAttributeSeekingLoopProcedureContainer4QuickReduct<Sig> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "DIDS SignificantAttributeSeekingLoop";
    }
}
