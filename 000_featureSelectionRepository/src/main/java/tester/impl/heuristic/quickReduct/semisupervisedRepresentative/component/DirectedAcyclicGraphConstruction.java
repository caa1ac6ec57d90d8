/*
 * Builds the redundancy graph over the sorted relevant features. The labeled and unlabeled
 * instances are combined, and each feature's entropy is computed once. Each feature is then
 * compared with every feature after it in the relevance order, using symmetric uncertainty and the
 * trade-off test. Every sorted feature gets an entry, possibly an empty list. The graph is stored
 * under GRAPH for the representative selection.
 */
package tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack.SemisupervisedRepresentativeCalculations4EntropyBased;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester;

/**
 * An edge goes from a feature to a less relevant one it makes redundant, {@code β SU(f, g) >= (1 - β) relevance(g)},
 * the symmetric uncertainty over labeled and unlabeled objects, β = "tradeOff" (0.5 when not given: the approximate
 * Markov blanket). Edges only go down the order, so the graph is acyclic.
 */
public class DirectedAcyclicGraphConstruction extends DefaultProcedureContainer<Map<Integer, List<Integer>>> {
    public static final double DEFAULT_TRADE_OFF = 0.5;

    public DirectedAcyclicGraphConstruction(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "SRFS DirectedAcyclicGraphConstruction";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("DAG Construction", (component, p) -> {
            SemisupervisedRepresentativeCalculations4EntropyBased calculation =
                    parameters.get(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.CALCULATION);
            // A new list, so adding the unlabeled instances leaves the labeled collection stored
            // in the parameters unchanged.
            List<UniverseInstance> universes = new ArrayList<>(parameters.<Collection<UniverseInstance>>get("labeled universe instances"));
            universes.addAll(parameters.get("unlabeled universe instances"));
            Map<Integer, Double> relevance = parameters.get(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.RELEVANCE);
            List<Integer> sorted = parameters.get(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.SORTED_FEATURES);
            Number tradeOff = parameters.get("tradeOff");
            // Any Number type is accepted for "tradeOff"; null falls back to 0.5.
            double beta = tradeOff == null ? DEFAULT_TRADE_OFF : tradeOff.doubleValue();
            Map<Integer, Double> entropies = new LinkedHashMap<>();
            // Entropies are computed once per feature, n calls in total, rather than once per
            // pair. Only the later feature's entropy is passed to each symmetric-uncertainty call.
            sorted.forEach(feature -> entropies.put(feature, calculation.entropy(universes, feature)));
            Map<Integer, List<Integer>> graph = new LinkedHashMap<>();
            // Only pairs i < j are tested, so there are n(n-1)/2 symmetric-uncertainty calls.
            // Example: 4 features give 6.
            for (int i = 0; i < sorted.size(); i++) {
                List<Integer> redundant = new ArrayList<>();
                for (Integer other : sorted.subList(i + 1, sorted.size())) {
                    double redundancy = calculation.symmetricUncertainty(universes, sorted.get(i), other, entropies.get(other));
                    // Example: with β=0.5, the test is SU >= relevance(other). With β=0.75, it is
                    // SU >= relevance/3, so SU 0.1 against relevance 0.3 gives 0.075 >= 0.075, and
                    // the edge is added. With β=0 no edge is added, because every kept relevance
                    // exceeds the threshold.
                    if (beta * redundancy >= (1 - beta) * relevance.get(other)) {
                        redundant.add(other);
                    }
                }
                // The insertion order of the LinkedHashMap follows the relevance order. A less
                // relevant feature can appear in the lists of several stronger features.
                graph.put(sorted.get(i), redundant);
            }
            parameters.setNonRootParameter(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.GRAPH, graph);
            statistics.put("DAG", graph);
            return graph;
        }));
    }
}
