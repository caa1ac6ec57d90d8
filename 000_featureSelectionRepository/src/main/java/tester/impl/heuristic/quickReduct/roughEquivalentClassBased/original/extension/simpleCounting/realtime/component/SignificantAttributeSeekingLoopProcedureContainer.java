/*
 * Runs the significance-seeking loop. It passes the stored calculation, BOUNDARY_CLASSES, the
 * candidate attributes, the current RED and CALCULATION_ARGS to the incremental-partition seek.
 * The returned list replaces RED. Initiate and the preprocessing step must have run first, since
 * they store these keys.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;

public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "REC SignificantAttributeSeekingLoop";
    }

    /**
     * Every attribute is a candidate. A subclass can narrow the set by overriding this method.
     */
    protected int[] candidates() {
        return parameters.get("attributes");
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Sig loop", (component, p) -> {
            FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            List<Integer> red = NestedEquivalentClassBasedAlgorithm.IncrementalPartition.seek(calculation,
                    parameters.get(RoughEquivalentClassBasedHeuristicQRTester.BOUNDARY_CLASSES), candidates(),
                    parameters.get(QuickReductHeuristicQRTester.RED),
                    parameters.<Object[]>get(RoughEquivalentClassBasedHeuristicQRTester.CALCULATION_ARGS));
            // Overwrites RED; the inspection step and finalReduct read this value.
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
