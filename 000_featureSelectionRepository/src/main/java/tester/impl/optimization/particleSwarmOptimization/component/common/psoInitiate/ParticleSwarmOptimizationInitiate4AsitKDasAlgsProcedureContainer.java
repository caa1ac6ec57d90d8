package tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

/**
 * Initiates the PSO of Asit K Das' incremental feature selection: the "calculation" the service builds is the
 * Asit K Das fitness on the previous reduct.
 *
 * @param <V> the type of the measure.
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
