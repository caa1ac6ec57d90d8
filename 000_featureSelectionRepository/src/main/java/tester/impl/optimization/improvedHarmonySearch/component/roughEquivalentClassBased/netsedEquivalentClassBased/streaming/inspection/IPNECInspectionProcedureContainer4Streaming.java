package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

/**
 * Turns the best harmonies of the IP-NEC improved harmony search on streaming data into reducts: the previous
 * reduct extended by a harmony's attributes is inspected by IP-NEC over all objects.
 *
 * @param <Hrmny> the type of the harmonies.
 */
public class IPNECInspectionProcedureContainer4Streaming<Hrmny extends Harmony<?>> extends IPNECInspectionProcedureContainer4Optimization<Hrmny> {

    public IPNECInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "IHS IP-NEC inspection(streaming)";
    }
}
