/*
 * Generation loop for the genetic algorithm. It passes Priority.DEFAULT to the shared optimisation
 * loop, where the fish swarm loop passes Priority.REDUCT, and otherwise only supplies its name.
 */
package tester.impl.optimization.geneticAlgorithm.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

public class DefaultGenerationLoopProcedureContainer<Chr extends Chromosome<?>, V> extends GenerationLoopProcedureContainer4Optimization<Chr, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.DEFAULT);
    }

    @Override
    public String shortName() {
        return "GA Default generation loops";
    }
}
