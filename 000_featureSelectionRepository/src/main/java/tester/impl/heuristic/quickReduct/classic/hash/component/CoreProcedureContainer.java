/*
 * Reuses the generic quick-reduct core stage unchanged for the hash tester; the class adds only
 * its short name.
 */
package tester.impl.heuristic.quickReduct.classic.hash.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;

public class CoreProcedureContainer<Sig extends Number> extends CoreProcedureContainer4QuickReduct<Sig> {

    public CoreProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "Classic(Hash) Core";
    }
}
