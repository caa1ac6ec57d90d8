/*
 * Reuses the quick reduct core step unchanged and only gives it a DDC label, so the stage can be
 * told apart from the other variants.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;

public class CoreProcedureContainer4DDC<Sig extends Number> extends CoreProcedureContainer4QuickReduct<Sig> {

    public CoreProcedureContainer4DDC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        // Label that marks this core stage as the DDC one.
        return "DDC Core";
    }
}
