package tester.impl.optimization.artificialFishSwarm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the FSA: each iteration moves every fish; a fish whose attributes measure as
 * all attributes do ranks first, and every distinct such position found is kept as a best solution.
 *
 * @param <Posi> the type of the positions.
 * @param <V>    the type of the measure.
 */
public class DefaultGenerationLoopProcedureContainer<Posi extends Position<?>, V> extends GenerationLoopProcedureContainer4Optimization<Posi, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.REDUCT);
    }

    @Override
    public String shortName() {
        return "FSA Default generation loops";
    }
}
