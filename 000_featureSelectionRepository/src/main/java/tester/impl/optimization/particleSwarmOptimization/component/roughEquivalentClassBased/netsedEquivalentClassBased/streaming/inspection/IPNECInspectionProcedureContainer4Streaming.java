package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

/**
 * Turns the best particles of the IP-NEC PSO on streaming data into reducts: the previous reduct extended by a
 * particle's attributes is inspected by IP-NEC over all objects.
 */
public class IPNECInspectionProcedureContainer4Streaming extends IPNECInspectionProcedureContainer4Optimization<Particle> {

    public IPNECInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "PSO IP-NEC inspection(streaming)";
    }
}
