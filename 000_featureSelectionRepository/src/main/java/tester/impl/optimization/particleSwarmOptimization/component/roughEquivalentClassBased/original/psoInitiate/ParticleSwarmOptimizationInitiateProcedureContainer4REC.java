package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.psoInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.RECInitiateProcedureContainer4Optimization;

/**
 * Initiates the PSO on the rough equivalence class calculations, over the equivalence classes of the universe.
 *
 * @param <V> the type of the measure.
 */
public class ParticleSwarmOptimizationInitiateProcedureContainer4REC<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public ParticleSwarmOptimizationInitiateProcedureContainer4REC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO initiate(REC)";
    }
}
