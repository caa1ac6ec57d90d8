/*
 * Configures the shared optimization generation-loop container for particles by passing
 * Priority.GLOBAL_BEST to its constructor. All looping logic is inherited, so this class only
 * fixes that priority and supplies the short name.
 */
package tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

public class GlobalBestPrioritizedGenerationLoopProcedureContainer<V> extends GenerationLoopProcedureContainer4Optimization<Particle, V> {

    public GlobalBestPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.GLOBAL_BEST);
    }

    @Override
    public String shortName() {
        return "PSO GlobalBestPrioritized generation loops";
    }
}
