package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

/**
 * Inspects the ID-REC reduct the classic way: measures the reduct less one attribute on every equivalence class.
 *
 * @param <Sig> the type of the measure.
 */
public class ClassicReductInspectionProcedureContainer<Sig extends Number> extends ReductInspectionProcedureContainer4QuickReduct<Sig> {

    public ClassicReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ID-REC ClassicReductInspection";
    }
}
