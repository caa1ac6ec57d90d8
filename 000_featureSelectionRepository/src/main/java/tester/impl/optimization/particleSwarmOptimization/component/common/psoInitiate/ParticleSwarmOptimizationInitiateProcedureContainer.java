/*
 * Adds only a short name to the shared optimization initiate container, which does all the
 * initiation work. The constructor passes its arguments straight through.
 */
package tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

public class ParticleSwarmOptimizationInitiateProcedureContainer<V> extends InitiateProcedureContainer4Optimization<V> {

    public ParticleSwarmOptimizationInitiateProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO initiate";
    }
}
