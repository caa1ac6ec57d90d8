/*
 * Chromosome initiation step for the genetic algorithm. It keeps the inherited solution initiation
 * and only supplies its name.
 */
package tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.SolutionInitiateProcedureContainer4Optimization;

public class ChromosomeInitiateProcedureContainer<Chr extends Chromosome<?>> extends SolutionInitiateProcedureContainer4Optimization<Chr> {

    public ChromosomeInitiateProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA initiate chromosomes";
    }
}
