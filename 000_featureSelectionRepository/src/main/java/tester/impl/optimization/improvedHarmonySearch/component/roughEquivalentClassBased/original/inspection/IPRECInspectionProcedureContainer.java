/*
 * Improved harmony search inspection step labelled IP-REC. It is built on the IP-NEC base
 * container with its flag set to false, exactly like the non-streaming IP-NEC step; only the label
 * differs.
 */
package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPRECInspectionProcedureContainer<Hrmny extends Harmony<?>> extends IPNECInspectionProcedureContainer4Optimization<Hrmny> {

    public IPRECInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "IHS IP-REC inspection";
    }
}
