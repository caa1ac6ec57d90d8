package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.psoInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.NECStreamingInitiateProcedureContainer4Optimization;

/**
 * Initiates the IP-NEC PSO on streaming data: the new objects' classes merged into the previous nested classes.
 *
 * @param <V> the type of the measure.
 */
public class ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming<V> extends NECStreamingInitiateProcedureContainer4Optimization<V> {

    public ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO initiate(NEC streaming)";
    }
}
