/*
 * Adds only a short name to the shared REC initiate container, which performs all initiation for
 * the REC-based PSO. The constructor passes its arguments straight through.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.psoInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.RECInitiateProcedureContainer4Optimization;

public class ParticleSwarmOptimizationInitiateProcedureContainer4REC<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public ParticleSwarmOptimizationInitiateProcedureContainer4REC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO initiate(REC)";
    }
}
