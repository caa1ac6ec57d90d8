package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.inspect;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

/**
 * Drops the redundant attributes of an I-NEC reduct by the tolerance positive region of the equivalence classes.
 *
 * @param <Sig> the type of the measure.
 */
public class InspectionProcedureContainer4INEC<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public InspectionProcedureContainer4INEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "I-NEC Inspection";
    }
}
