/*
 * Prunes the reduct left by the significance loop from the back. Each attribute whose removal the
 * remaining deviation budget can absorb is dropped. The result is stored under RED_FINALLY, which
 * the tester prefers over RED.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester;

public class ClassicImprovedReductInspectionProcedureContainer<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {

    public ClassicImprovedReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ID-REC ClassicImprovedReductInspection";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Inspection", (component, p) -> {
            FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            QuickReductAlgorithm.Measure<Sig> measure = parameters.get(QuickReductHeuristicQRTester.MEASURE);
            Collection<EquivalentClass> equClasses = parameters.get(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.EQU_CLASSES);
            int universeSize = parameters.<Collection<?>>get("universe instances").size();
            // A LinkedHashSet removes duplicates while keeping the order in which the loop added
            // the attributes.
            List<Integer> reduct = new ArrayList<>(new LinkedHashSet<Integer>(parameters.get(QuickReductHeuristicQRTester.RED)));
            double current = measure.of(reduct).doubleValue();
            double global = parameters.<Sig>get(QuickReductHeuristicQRTester.GLOBAL_SIG).doubleValue();
            // how much worse than all attributes' the reduct may still get
            double slack = parameters.<Number>get("sigDeviation").doubleValue()
                    - (calculation.largerIsBetter() ? global - current : current - global);
            // Walks from the last-added attribute back to the first. Going downward keeps the
            // indices of positions not yet visited valid after remove(i).
            for (int i = reduct.size() - 1; i >= 0; i--) {
                // Measured against the current, already pruned reduct and cut short at slack, so a
                // sum that was stopped early fails the test below.
                double worsening = RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.worsening(
                        calculation, equClasses, reduct, reduct.get(i), universeSize, slack);
                if (worsening <= slack) {
                    // remove(int) drops the attribute by position. The budget then shrinks by the
                    // worsening spent, so the worsenings of all removed attributes together never
                    // exceed the starting slack.
                    reduct.remove(i);
                    slack -= worsening;
                }
            }
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, reduct);
            return reduct;
        }));
    }
}
