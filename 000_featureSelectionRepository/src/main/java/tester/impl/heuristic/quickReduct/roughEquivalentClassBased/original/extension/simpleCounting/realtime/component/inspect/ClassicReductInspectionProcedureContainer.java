package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.inspect;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

/**
 * Inspects the reduct of S-REC the classic way: drops, last added first, each attribute whose removal keeps the
 * measure of all attributes.
 *
 * @param <Sig> the type of the measure.
 */
public class ClassicReductInspectionProcedureContainer<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ClassicReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "S-REC Classic ReductInspection";
    }
}
