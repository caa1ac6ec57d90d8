/*
 * Filters the attributes by relevance. For each attribute in "attributes", it computes the
 * symmetric uncertainty with column 0 on the labeled instances, reusing the stored
 * DECISION_ENTROPY. It keeps an attribute only when the value exceeds "featureRelevanceThreshold"
 * (0 when absent) by more than TOLERANCE. The kept values go into a LinkedHashMap in attribute
 * order, stored under RELEVANCE, where the sorting step and graph construction read them.
 */
package tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack.SemisupervisedRepresentativeCalculations4EntropyBased;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester;

public class RelevantFeatureSelectProcedureContainer extends DefaultProcedureContainer<Map<Integer, Double>> {
    /** Below this, a difference of relevance is rounding. */
    private static final double TOLERANCE = 1e-12;

    public RelevantFeatureSelectProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "SRFS RelevantFeatureSelect";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Irrelevant Feature Removal", (component, p) -> {
            SemisupervisedRepresentativeCalculations4EntropyBased calculation =
                    parameters.get(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.CALCULATION);
            Collection<UniverseInstance> labeled = parameters.get("labeled universe instances");
            // Unboxed into a double, so the decision-entropy step must have stored
            // DECISION_ENTROPY before this runs.
            double decisionEntropy = parameters.get(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.DECISION_ENTROPY);
            Number threshold = parameters.get("featureRelevanceThreshold");
            Map<Integer, Double> relevance = new LinkedHashMap<>();
            for (int attribute : parameters.<int[]>get("attributes")) {
                double value = calculation.symmetricUncertainty(labeled, attribute, 0, decisionEntropy);
                // A value equal to the threshold, or above it by no more than TOLERANCE, is
                // dropped. Example: with no threshold, 1e-13 is dropped and 0.01 is kept. With
                // threshold 0.1, a value of 0.1 + 5e-13 is dropped.
                if (value - (threshold == null ? 0 : threshold.doubleValue()) > TOLERANCE) {
                    relevance.put(attribute, value);
                }
            }
            // Every kept attribute has relevance strictly above the threshold. The graph test
            // relies on this positive value for its right-hand side.
            parameters.setNonRootParameter(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.RELEVANCE, relevance);
            statistics.put("Relevant features", relevance.keySet());
            return relevance;
        }));
    }
}
