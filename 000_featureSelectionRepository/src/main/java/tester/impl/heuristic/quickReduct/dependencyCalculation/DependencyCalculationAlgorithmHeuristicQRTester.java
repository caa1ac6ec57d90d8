package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;

/**
 * A QuickReduct tester of the dependency calculation family (DDC, HDC, IDC): the measure of all attributes
 * is taken under the key "Get dep(C)".
 *
 * @param <Sig> the type of the measure.
 */
public abstract class DependencyCalculationAlgorithmHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {

    protected DependencyCalculationAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected String globalSigKey() {
        return "Get dep(C)";
    }
}
