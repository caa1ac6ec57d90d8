/*
 * Reuses the quick reduct significant-attribute loop with no change to its behaviour. It only
 * supplies an IDC label, so this loop stage is reported apart from the loops of the other
 * variants.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.SignificantAttributeSeekingLoopProcedureContainer4QuickReduct;

public class SignificantAttributeSeekingLoopProcedureContainer4IDC<Sig extends Number> extends SignificantAttributeSeekingLoopProcedureContainer4QuickReduct<Sig> {

    public SignificantAttributeSeekingLoopProcedureContainer4IDC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        // Label that marks this sig-loop stage as the IDC one.
        return "IDC SignificantAttributeSeekingLoop";
    }
}
