package tester.impl.optimization.geneticAlgorithm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the GA: the best chromosomes are those of the last generation.
 *
 * @param <Chr> the type of the chromosomes.
 * @param <V>   the type of the measure.
 */
public class DefaultGenerationLoopProcedureContainer<Chr extends Chromosome<?>, V> extends GenerationLoopProcedureContainer4Optimization<Chr, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.DEFAULT);
    }

    @Override
    public String shortName() {
        return "GA Default generation loops";
    }
}
