/*
 * Streaming improved harmony search IP-NEC inspection step. The base IP-NEC container does the
 * work; this subclass passes true as its flag, whereas the non-streaming variant passes false, and
 * it gives the step its label.
 */
package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPNECInspectionProcedureContainer4Streaming<Hrmny extends Harmony<?>> extends IPNECInspectionProcedureContainer4Optimization<Hrmny> {

    public IPNECInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "IHS IP-NEC inspection(streaming)";
    }
}
