package tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the PSO: the best particles are those of the last generation.
 *
 * @param <V> the type of the measure.
 */
public class DefaultGenerationLoopProcedureContainer<V> extends GenerationLoopProcedureContainer4Optimization<Particle, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.DEFAULT);
    }

    @Override
    public String shortName() {
        return "PSO Default generation loops";
    }
}
