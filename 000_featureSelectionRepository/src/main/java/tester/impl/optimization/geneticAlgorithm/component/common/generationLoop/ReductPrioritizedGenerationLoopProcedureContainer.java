/*
 * Configures the genetic algorithm's generation-loop step with the REDUCT priority. The loop
 * itself runs in the base container; this subclass only fixes that priority for any chromosome and
 * value types and supplies the step's label.
 */
package tester.impl.optimization.geneticAlgorithm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

public class ReductPrioritizedGenerationLoopProcedureContainer<Chr extends Chromosome<?>, V> extends GenerationLoopProcedureContainer4Optimization<Chr, V> {

    public ReductPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.REDUCT);
    }

    @Override
    public String shortName() {
        return "GA ReductPrioritized generation loops";
    }
}
