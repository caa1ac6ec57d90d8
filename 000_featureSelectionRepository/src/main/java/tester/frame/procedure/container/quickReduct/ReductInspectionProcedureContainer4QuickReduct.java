/*
 * Runs the inspection stage of a quick-reduct tester as a single "Inspection" component. The
 * component takes five values from the shared parameters: the calculation, the measure, the
 * candidate reduct RED, the full-set significance GLOBAL_SIG and the "sigDeviation" tolerance. It
 * passes them to QuickReductAlgorithm.inspection, then both returns the inspected reduct and
 * stores it under RED_FINALLY. It only reads values that earlier stages stored, so it must run
 * after them.
 */
package tester.frame.procedure.container.quickReduct;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;

public abstract class ReductInspectionProcedureContainer4QuickReduct<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {

    protected ReductInspectionProcedureContainer4QuickReduct(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Inspection", (component, p) -> {
            FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            QuickReductAlgorithm.Measure<Sig> measure = parameters.get(QuickReductHeuristicQRTester.MEASURE);
            Collection<Integer> red = QuickReductAlgorithm.inspection(calculation, measure,
                    parameters.get(QuickReductHeuristicQRTester.RED),
                    parameters.get(QuickReductHeuristicQRTester.GLOBAL_SIG), parameters.<Number>get("sigDeviation"));
            // RED_FINALLY is the key that testers read for the final reduct once every stage has
            // run, as the sample-pair tester's exec does.
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, red);
            return red;
        }));
    }
}
