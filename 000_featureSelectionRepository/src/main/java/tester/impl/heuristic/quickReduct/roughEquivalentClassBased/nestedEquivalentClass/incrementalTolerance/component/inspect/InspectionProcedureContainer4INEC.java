/*
 * Reuses the inherited quick-reduct reduct-inspection container as it is. The only change is the
 * label it reports under.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.inspect;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

public class InspectionProcedureContainer4INEC<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public InspectionProcedureContainer4INEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "I-NEC Inspection";
    }
}
