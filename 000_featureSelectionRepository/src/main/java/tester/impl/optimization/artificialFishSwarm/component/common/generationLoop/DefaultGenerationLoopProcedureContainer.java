/*
 * Supplies a generation-loop procedure container that takes all of its loop behaviour from the
 * optimization base container. It adds only a fixed DEFAULT priority and the short name it
 * reports. The fish-swarm job test plugs it in as the "Generation loops" step.
 */
package tester.impl.optimization.artificialFishSwarm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

public class DefaultGenerationLoopProcedureContainer<Posi extends Position<?>, V> extends GenerationLoopProcedureContainer4Optimization<Posi, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        // The parameters and log flag pass straight through, but callers cannot choose the
        // priority: it is always DEFAULT.
        super(parameters, logOn, Priority.DEFAULT);
    }

    @Override
    public String shortName() {
        return "FSA Default generation loops";
    }
}
