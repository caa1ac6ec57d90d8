/*
 * Adds only a short name to the shared NEC streaming initiate container, which performs all
 * initiation for the streaming PSO run. The constructor passes its arguments straight through.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.psoInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.NECStreamingInitiateProcedureContainer4Optimization;

public class ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming<V> extends NECStreamingInitiateProcedureContainer4Optimization<V> {

    public ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO initiate(NEC streaming)";
    }
}
