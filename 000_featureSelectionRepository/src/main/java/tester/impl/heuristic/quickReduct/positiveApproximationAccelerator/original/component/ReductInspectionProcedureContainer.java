package tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

/**
 * Inspects the reduct of ACC: drops the attributes whose removal keeps the entropy of all attributes.
 *
 * @param <Sig> the type of the measure.
 */
public class ReductInspectionProcedureContainer<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ACC ReductInspection";
    }
}
