/*
 * Finds a core with the incremental-decision tester's worsening helper. Every attribute whose
 * removal makes the measure worse by more than sigDeviation is kept, in attributes-array order,
 * and the list is stored under CORE and in the statistics.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester;

/**
 * Only the classes that join equivalence classes without an attribute are measured, and each attribute only until
 * the deviation is passed.
 */
public class ClassicImprovedCoreProcedureContainer<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {

    public ClassicImprovedCoreProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ID-REC ClassicImprovedCore";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Core", (component, p) -> {
            FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            Collection<EquivalentClass> equClasses = parameters.get(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.EQU_CLASSES);
            int universeSize = parameters.<Collection<?>>get("universe instances").size();
            // The deviation serves both as the early-stop limit of worsening and as the threshold
            // here. A sum that was cut short is already above the limit, so the comparison still
            // decides correctly.
            double deviation = parameters.<Number>get("sigDeviation").doubleValue();
            int[] attributes = parameters.get("attributes");
            // Boxed once and passed for every attribute. worsening copies the list before removing
            // an attribute, so this list stays whole.
            List<Integer> all = Arrays.stream(attributes).boxed().collect(Collectors.toList());
            List<Integer> core = new ArrayList<>();
            for (int attribute : attributes) {
                // Example with deviation 0.01: an attribute whose merged groups add 0.004 and
                // 0.009 sums to 0.013 and joins the core. An attribute whose sum is exactly 0.01
                // does not join, because the test is strictly greater.
                if (RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.worsening(
                        calculation, equClasses, all, attribute, universeSize, deviation) > deviation) {
                    core.add(attribute);
                }
            }
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.CORE, core);
            statistics.put("Core", core);
            return core;
        }));
    }
}
