/*
 * Plugs particles into the shared IP-NEC inspection container with its third constructor argument
 * set to true, unlike the non-streaming IP-NEC and REC inspections, which pass false. All
 * inspection logic is inherited.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPNECInspectionProcedureContainer4Streaming extends IPNECInspectionProcedureContainer4Optimization<Particle> {

    public IPNECInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "PSO IP-NEC inspection(streaming)";
    }
}
