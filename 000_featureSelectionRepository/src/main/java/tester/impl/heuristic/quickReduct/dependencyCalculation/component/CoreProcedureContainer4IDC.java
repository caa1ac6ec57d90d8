/*
 * Reuses the quick reduct core step unchanged and only gives it an IDC label, so the stage can be
 * told apart from the other variants.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;

public class CoreProcedureContainer4IDC<Sig extends Number> extends CoreProcedureContainer4QuickReduct<Sig> {

    public CoreProcedureContainer4IDC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        // Label that marks this core stage as the IDC one.
        return "IDC Core";
    }
}
