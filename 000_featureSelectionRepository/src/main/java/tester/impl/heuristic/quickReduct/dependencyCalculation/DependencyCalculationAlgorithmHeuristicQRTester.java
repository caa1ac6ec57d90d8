/*
 * Common base of the direct and heuristic dependency-calculation testers. It hands the three
 * container constructors to DefaultQuickReductHeuristicQRTester and gives globalSigKey the same
 * text for both.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.classic.DefaultQuickReductHeuristicQRTester;

public abstract class DependencyCalculationAlgorithmHeuristicQRTester<Sig extends Number> extends DefaultQuickReductHeuristicQRTester<Sig> {

    protected DependencyCalculationAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn, ContainerConstructor core,
                                                              ContainerConstructor sigLoop, ContainerConstructor inspection) {
        super(parameters, logOn, core, sigLoop, inspection);
    }

    @Override
    protected String globalSigKey() {
        return "Get dep(C)";
    }
}
