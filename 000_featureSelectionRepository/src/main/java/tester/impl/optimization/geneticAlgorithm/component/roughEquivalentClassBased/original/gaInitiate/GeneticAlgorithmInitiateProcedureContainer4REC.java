/*
 * Genetic algorithm initiation step for the original REC approach. It inherits all initiation
 * behaviour from the REC base container and adds only the step label.
 */
package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.original.gaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.RECInitiateProcedureContainer4Optimization;

public class GeneticAlgorithmInitiateProcedureContainer4REC<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public GeneticAlgorithmInitiateProcedureContainer4REC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA initiate(REC)";
    }
}
