package tester.impl.optimization.geneticAlgorithm.component.common.gaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

/**
 * The "calculation" the service builds is the Asit K Das fitness on the previous reduct.
 */
public class GeneticAlgorithmInitiate4AsitKDasAlgsProcedureContainer<V> extends InitiateProcedureContainer4Optimization<V> {

    public GeneticAlgorithmInitiate4AsitKDasAlgsProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA initiate(Asit K Das)";
    }
}
