package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.classic.DefaultQuickReductHeuristicQRTester;

/**
 * A QuickReduct tester of the dependency calculation family (DDC, HDC, IDC): the measure of all attributes
 * is taken under the key "Get dep(C)".
 *
 * @param <Sig> the type of the measure.
 */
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
