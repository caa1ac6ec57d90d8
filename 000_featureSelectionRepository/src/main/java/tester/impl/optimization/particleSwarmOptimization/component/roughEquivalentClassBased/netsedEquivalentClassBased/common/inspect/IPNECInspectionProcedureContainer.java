/*
 * Plugs particles into the shared IP-NEC inspection container with its third constructor argument
 * set to false. The REC inspection uses the same setting and the streaming variant the opposite;
 * all inspection logic is inherited.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPNECInspectionProcedureContainer extends IPNECInspectionProcedureContainer4Optimization<Particle> {

    public IPNECInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "PSO IP-NEC inspection";
    }
}
