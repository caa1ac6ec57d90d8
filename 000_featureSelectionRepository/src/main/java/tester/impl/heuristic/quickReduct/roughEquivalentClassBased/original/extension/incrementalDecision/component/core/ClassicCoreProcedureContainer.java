/*
 * Reuses the quick-reduct core container unchanged under its own label. The incremental-decision
 * tester runs it under its Get Core key only when byCore is TRUE.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;

public class ClassicCoreProcedureContainer<Sig extends Number> extends CoreProcedureContainer4QuickReduct<Sig> {

    public ClassicCoreProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ID-REC ClassicCore";
    }
}
