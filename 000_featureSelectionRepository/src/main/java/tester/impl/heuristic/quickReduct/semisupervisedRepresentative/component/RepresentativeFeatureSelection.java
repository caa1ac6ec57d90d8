/*
 * Greedily picks representative features. It walks the features in the order given by the
 * SORTED_FEATURES parameter and keeps a feature only if no earlier pick has already covered it.
 * Each kept feature then covers its neighbours in the GRAPH parameter. The picks, in walk order,
 * become the result, are stored as the non-root parameter "redFinally" and are recorded in the
 * statistics.
 */
package tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester;

public class RepresentativeFeatureSelection extends DefaultProcedureContainer<Collection<Integer>> {

    public RepresentativeFeatureSelection(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "SRFS RepresentativeFeatureSelection";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Representatives Selection", (component, p) -> {
            List<Integer> sorted = parameters.get(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.SORTED_FEATURES);
            Map<Integer, List<Integer>> graph = parameters.get(SemisupervisedRepresentativesFeatureSelectionHeuristicQRTester.GRAPH);
            List<Integer> representatives = new ArrayList<>();
            Set<Integer> represented = new HashSet<>();
            for (Integer feature : sorted) {
                // Set.add returns true only for a feature not yet covered, so this one call both
                // tests coverage and marks the feature. For example, with sorted [3, 1, 2], graph
                // 3→[1] and 2→[], 3 is kept and covers 1, 1 is skipped, and 2 is kept, giving [3,
                // 2].
                if (represented.add(feature)) {
                    representatives.add(feature);
                    // The graph needs an entry for every kept feature. If get returns null, addAll
                    // throws NullPointerException. An empty neighbour list keeps only the feature
                    // itself.
                    represented.addAll(graph.get(feature));
                }
            }
            parameters.setNonRootParameter("redFinally", representatives);
            statistics.put("Reduct", representatives);
            statistics.put("Reduct size", representatives.size());
            return representatives;
        }));
    }
}
