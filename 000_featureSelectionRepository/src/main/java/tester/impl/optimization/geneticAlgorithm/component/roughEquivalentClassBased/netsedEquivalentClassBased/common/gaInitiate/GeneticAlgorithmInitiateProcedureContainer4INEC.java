package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.gaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.RECInitiateProcedureContainer4Optimization;

/**
 * Initiates the GA by I-NEC on incomplete data: the calculation runs over the equivalence classes of the
 * universe on all attributes, a missing value counting as a value of its own (the tolerance equivalence
 * classes, related by tolerance in the calculation).
 */
public class GeneticAlgorithmInitiateProcedureContainer4INEC<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public GeneticAlgorithmInitiateProcedureContainer4INEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA initiate(I-NEC)";
    }
}
