package tester.impl.optimization.geneticAlgorithm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the GA: the best chromosome so far always goes on, and every chromosome found as good as it is kept.
 *
 * @param <Chr> the type of the chromosomes.
 * @param <V>   the type of the measure.
 */
public class GlobalBestPrioritizedGenerationLoopProcedureContainer<Chr extends Chromosome<?>, V> extends GenerationLoopProcedureContainer4Optimization<Chr, V> {

    public GlobalBestPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.GLOBAL_BEST);
    }

    @Override
    public String shortName() {
        return "GA GlobalBestPrioritized generation loops";
    }
}
