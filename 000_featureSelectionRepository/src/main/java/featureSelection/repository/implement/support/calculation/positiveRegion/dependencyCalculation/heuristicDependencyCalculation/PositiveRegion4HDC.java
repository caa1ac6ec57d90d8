/*
 * Positive region for heuristic dependency calculation. Each value tuple gets an array of counts,
 * one per decision index. A tuple is positive when exactly one index is non-zero, and it then adds
 * the sum of its counts.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.heuristicDependencyCalculation.FeatureImportance4HeuristicDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.AbstractPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public abstract class PositiveRegion4HDC extends AbstractPositiveRegionCalculation
        implements FeatureImportance4HeuristicDependencyCalculation<Integer> {

    protected PositiveRegion4HDC(EquivalenceClassGrouping grouping) {
        super(grouping);
    }

    /**
     * @param args {@code Map<Integer, Integer>} decision value -> index, as
     *             {@link FeatureImportance4HeuristicDependencyCalculation#countDecisionValues(Collection)} gives.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected int positiveRegion(Collection<UniverseInstance> universes, int[] attributes, Object... args) {
        // The decision-to-index map comes from args[0] when that is a Map; otherwise it is
        // computed from the instances. The indices must lie below the map size, because the count
        // arrays have exactly that length.
        Map<Integer, Integer> decisions = args.length > 0 && args[0] instanceof Map ? (Map<Integer, Integer>) args[0]
                : FeatureImportance4HeuristicDependencyCalculation.countDecisionValues(universes);
        int decisionNumber = decisions.size();
        return grouping.<UniverseInstance, int[]>group(universes, attributes, () -> new int[decisionNumber],
                        (counts, universe) -> counts[decisions.get(universe.getAttributeValue(0))]++).stream()
                .filter(counts -> Arrays.stream(counts).filter(count -> count > 0).count() == 1)
                .mapToInt(counts -> Arrays.stream(counts).sum()).sum();
    }
}
