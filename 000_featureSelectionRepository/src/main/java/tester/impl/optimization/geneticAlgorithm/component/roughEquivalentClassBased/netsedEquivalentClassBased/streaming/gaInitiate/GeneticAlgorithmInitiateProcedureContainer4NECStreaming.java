package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.gaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.NECStreamingInitiateProcedureContainer4Optimization;

/**
 * Initiates the IP-NEC GA on streaming data: the new objects' classes merged into the previous nested classes.
 *
 * @param <V> the type of the measure.
 */
public class GeneticAlgorithmInitiateProcedureContainer4NECStreaming<V> extends NECStreamingInitiateProcedureContainer4Optimization<V> {

    public GeneticAlgorithmInitiateProcedureContainer4NECStreaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA initiate(NEC streaming)";
    }
}
