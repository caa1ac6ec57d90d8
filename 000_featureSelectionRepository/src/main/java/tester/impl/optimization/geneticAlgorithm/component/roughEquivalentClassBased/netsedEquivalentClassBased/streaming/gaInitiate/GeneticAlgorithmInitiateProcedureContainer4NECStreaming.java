/*
 * Genetic algorithm initiation step for nested-equivalence-class streaming. All initiation work
 * comes from the base streaming initiation container; this subclass fixes the value type V and
 * supplies the step's label.
 */
package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.gaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.NECStreamingInitiateProcedureContainer4Optimization;

public class GeneticAlgorithmInitiateProcedureContainer4NECStreaming<V> extends NECStreamingInitiateProcedureContainer4Optimization<V> {

    public GeneticAlgorithmInitiateProcedureContainer4NECStreaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA initiate(NEC streaming)";
    }
}
