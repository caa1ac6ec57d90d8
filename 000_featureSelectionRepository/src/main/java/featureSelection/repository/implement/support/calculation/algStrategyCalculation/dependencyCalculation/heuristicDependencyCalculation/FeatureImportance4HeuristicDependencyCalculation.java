/*
 * Marks feature importance calculations based on heuristic dependency. It also offers a helper
 * that indexes the decision values found in the universes.
 */
package featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * {@code calculate(universes, attributes, decisionValues)} takes the decision values counted beforehand
 * ({@link #countDecisionValues(Collection)}); without them it counts them itself.
 */
public interface FeatureImportance4HeuristicDependencyCalculation<Sig extends Number> extends FeatureImportance<Sig> {

    static Map<Integer, Integer> countDecisionValues(Collection<? extends UniverseInstance> universes) {
        Map<Integer, Integer> indexes = new LinkedHashMap<>();
        for (UniverseInstance universe : universes) {
            // Gives each distinct value of attribute 0 an index in first-seen order; values 5, 3,
            // 5, 9 give {5:0, 3:1, 9:2}, and an empty collection gives an empty map.
            indexes.putIfAbsent(universe.getAttributeValue(0), indexes.size());
        }
        return indexes;
    }
}
