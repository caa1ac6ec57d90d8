/*
 * Reuses the IP-NEC inspection container for the REC-based PSO, with its third constructor
 * argument set to false as in the non-streaming IP-NEC inspection. Only the short name differs.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPRECInspectionProcedureContainer extends IPNECInspectionProcedureContainer4Optimization<Particle> {

    public IPRECInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "PSO IP-REC inspection";
    }
}
