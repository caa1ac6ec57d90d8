/*
 * Improved harmony search IP-NEC inspection step. The base IP-NEC container does the work; this
 * subclass passes false as its flag, whereas the streaming variant passes true, and it gives the
 * step its label.
 */
package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPNECInspectionProcedureContainer<Hrmny extends Harmony<?>> extends IPNECInspectionProcedureContainer4Optimization<Hrmny> {

    public IPNECInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "IHS IP-NEC inspection";
    }
}
