/*
 * A single "Initiate" component obtains the feature importance calculation, builds a measure over
 * the items to evaluate, and stores the measure and the significance of all attributes for later
 * steps. The calculation is reused from parameters when present; otherwise it is built from
 * "calculationClass" through its no-argument constructor and cached. Subclasses change the
 * measured items through items() and the measured attributes through measured().
 */
package tester.frame.procedure.container.optimization;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;

public class InitiateProcedureContainer4Optimization<V> extends DefaultProcedureContainer<V> {

    public InitiateProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * By default the measure works on the raw universe instances; subclasses substitute
     * equivalence classes.
     */
    protected Collection<?> items() throws Exception {
        return parameters.get("universe instances");
    }

    /**
     * Identity hook applied to every sorted attribute array before measuring.
     */
    protected int[] measured(int[] attributes) {
        return attributes;
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Initiate", (component, p) -> {
            FeatureImportance<V> calculation = parameters.get(OptimizationTester.CALCULATION);
            // Cached under CALCULATION so inspection and result steps use the same instance.
            if (calculation == null) {
                Class<? extends FeatureImportance<V>> calculationClass = parameters.get("calculationClass");
                calculation = calculationClass.getConstructor().newInstance();
                parameters.setNonRootParameter(OptimizationTester.CALCULATION, calculation);
            }
            OptimizationAlgorithm algorithm =
                    parameters.<OptimizationParameters>get("optimizationParamaters").getOptimizationAlgorithm();
            // Items are computed once here and captured, so every measure call sees the same
            // collection.
            Collection<?> items = items();
            // A copy is needed because calculation may be reassigned above and so cannot be
            // captured by the lambda.
            FeatureImportance<V> cal = calculation;
            QuickReductAlgorithm.Measure<V> measure =
                    attributes -> algorithm.measure(cal, items, measured(OptimizationTester.sorted(attributes)));
            parameters.setNonRootParameter(OptimizationTester.MEASURE, measure);
            // The global significance is the measure of every attribute listed in "attributes".
            V global = measure.of(OptimizationTester.boxed(parameters.get("attributes")));
            parameters.setNonRootParameter(OptimizationTester.GLOBAL_SIG, global);
            statistics.put("Global sig", global);
            return global;
        }));
    }

    @Override
    public String shortName() {
        return "Initiate";
    }
}
