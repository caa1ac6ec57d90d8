package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.core;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;

/**
 * Improved by measuring each attribute's removal on the tolerance equivalence classes of all attributes rather
 * than on the objects.
 */
public class ImprovedCoreProcedureContainer4INEC<Sig extends Number> extends CoreProcedureContainer4QuickReduct<Sig> {

    public ImprovedCoreProcedureContainer4INEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "I-NEC Core";
    }
}
