/*
 * Configures the genetic algorithm's generation-loop step with the GLOBAL_BEST priority. The loop
 * itself runs in the base container; this subclass only fixes that priority for any chromosome and
 * value types and supplies the label shown for the step.
 */
package tester.impl.optimization.geneticAlgorithm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

public class GlobalBestPrioritizedGenerationLoopProcedureContainer<Chr extends Chromosome<?>, V> extends GenerationLoopProcedureContainer4Optimization<Chr, V> {

    public GlobalBestPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.GLOBAL_BEST);
    }

    @Override
    public String shortName() {
        return "GA GlobalBestPrioritized generation loops";
    }
}
