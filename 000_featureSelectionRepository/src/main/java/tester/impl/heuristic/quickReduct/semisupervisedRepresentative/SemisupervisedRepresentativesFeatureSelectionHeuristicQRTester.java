/*
 * Runs semi-supervised representative feature selection as six steps that share one parameters
 * object. The steps instantiate the entropy calculation, compute H(D) on the labeled instances,
 * and keep only the relevant features, stored under RELEVANCE. They then sort those features by
 * relevance, stored under SORTED_FEATURES, build the redundancy graph (GRAPH), and select
 * representatives from it. Each step reads keys stored by the ones before it, so the list order in
 * initComponents is the order the data needs.
 */
package tester.impl.heuristic.quickReduct.semisupervisedRepresentative;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack.SemisupervisedRepresentativeCalculations4EntropyBased;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component.DirectedAcyclicGraphConstruction;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component.RelevantFeatureSelectProcedureContainer;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component.RepresentativeFeatureSelection;

/**
 * Semi-supervised representative feature selection (SRFS).
 */
public class SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester extends DefaultProcedureContainer<Collection<Integer>> implements RealtimeProgressUpdating {
    /**
     * Keys under which the steps exchange values through the shared parameters.
     */
    public static final String CALCULATION = "calculation";
    public static final String DECISION_ENTROPY = "decisionEntropy";
    public static final String RELEVANCE = "relevance";
    public static final String SORTED_FEATURES = "sortedFeatures";
    /** a feature -> the less relevant features redundant to it */
    public static final String GRAPH = "representativeGraph";

    public SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-SRFS";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Pre-initialization", (component, p) -> {
                    // There is no default calculation here, so "calculationClass" must be set. The
                    // class needs a public no-arg constructor, since it is created by reflection.
                    Class<? extends SemisupervisedRepresentativeCalculations4EntropyBased> calculationClass =
                            parameters.get("calculationClass");
                    SemisupervisedRepresentativeCalculations4EntropyBased calculation =
                            calculationClass.getConstructor().newInstance();
                    parameters.setNonRootParameter(CALCULATION, calculation);
                    return calculation;
                }),
                component("Decision entropy calculation", (component, p) -> {
                    SemisupervisedRepresentativeCalculations4EntropyBased calculation = parameters.get(CALCULATION);
                    Collection<UniverseInstance> labeled = parameters.get("labeled universe instances");
                    // Column index 0 is the same index that the relevance step pairs with
                    // DECISION_ENTROPY.
                    double entropy = calculation.entropy(labeled, 0);
                    parameters.setNonRootParameter(DECISION_ENTROPY, entropy);
                    statistics.put("H(D)", entropy);
                    return entropy;
                }),
                delegate("Irrelevant Feature Removal", new RelevantFeatureSelectProcedureContainer(parameters, logOn)),
                component("F1-Relevance based feature sorting", (component, p) -> {
                    // RELEVANCE holds only the features that passed the relevance threshold, so
                    // irrelevant ones never reach the sort or the graph.
                    Map<Integer, Double> relevance = parameters.get(RELEVANCE);
                    // Sorted by descending relevance. The sort on this ordered stream is stable,
                    // so ties keep the insertion order of the relevance map, which is attribute
                    // order. Example: {3:0.2, 1:0.5, 7:0.2} gives [1, 3, 7].
                    List<Integer> sorted = relevance.keySet().stream()
                            .sorted(Comparator.comparing(relevance::get, Comparator.reverseOrder()))
                            .collect(Collectors.toList());
                    parameters.setNonRootParameter(SORTED_FEATURES, sorted);
                    return sorted;
                }),
                delegate("DAG Construction", new DirectedAcyclicGraphConstruction(parameters, logOn)),
                delegate("Representatives Selection", new RepresentativeFeatureSelection(parameters, logOn)));
    }
}
