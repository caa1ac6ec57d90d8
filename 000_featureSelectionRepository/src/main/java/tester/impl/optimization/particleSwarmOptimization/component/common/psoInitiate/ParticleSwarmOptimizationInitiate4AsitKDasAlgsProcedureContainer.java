package tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

/**
 * The "calculation" the service builds is the Asit K Das fitness on the previous reduct.
 */
public class ParticleSwarmOptimizationInitiate4AsitKDasAlgsProcedureContainer<V> extends InitiateProcedureContainer4Optimization<V> {

    public ParticleSwarmOptimizationInitiate4AsitKDasAlgsProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO initiate(Asit K Das)";
    }
}
