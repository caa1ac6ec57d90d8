/*
 * Particle swarm optimization generation-loop step run with DEFAULT priority. The solution type is
 * fixed to Particle and the loop logic is inherited; this subclass adds only the label.
 */
package tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

public class DefaultGenerationLoopProcedureContainer<V> extends GenerationLoopProcedureContainer4Optimization<Particle, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.DEFAULT);
    }

    @Override
    public String shortName() {
        return "PSO Default generation loops";
    }
}
