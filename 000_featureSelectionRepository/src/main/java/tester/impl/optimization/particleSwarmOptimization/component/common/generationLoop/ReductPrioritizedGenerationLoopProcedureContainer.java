package tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the PSO: particles that measure as all attributes do rank first, and every one found is kept.
 *
 * @param <V> the type of the measure.
 */
public class ReductPrioritizedGenerationLoopProcedureContainer<V> extends GenerationLoopProcedureContainer4Optimization<Particle, V> {

    public ReductPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.REDUCT);
    }

    @Override
    public String shortName() {
        return "PSO ReductPrioritized generation loops";
    }
}
