package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.original.gaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.RECInitiateProcedureContainer4Optimization;

/**
 * Initiates the GA on the rough equivalence class calculations, over the equivalence classes of the universe.
 *
 * @param <V> the type of the measure.
 */
public class GeneticAlgorithmInitiateProcedureContainer4REC<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public GeneticAlgorithmInitiateProcedureContainer4REC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA initiate(REC)";
    }
}
