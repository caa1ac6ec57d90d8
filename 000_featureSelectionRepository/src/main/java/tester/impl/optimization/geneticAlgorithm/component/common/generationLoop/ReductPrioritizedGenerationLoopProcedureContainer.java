package tester.impl.optimization.geneticAlgorithm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the GA: chromosomes that measure as all attributes do rank first, and every one found is kept.
 *
 * @param <Chr> the type of the chromosomes.
 * @param <V>   the type of the measure.
 */
public class ReductPrioritizedGenerationLoopProcedureContainer<Chr extends Chromosome<?>, V> extends GenerationLoopProcedureContainer4Optimization<Chr, V> {

    public ReductPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.REDUCT);
    }

    @Override
    public String shortName() {
        return "GA ReductPrioritized generation loops";
    }
}
