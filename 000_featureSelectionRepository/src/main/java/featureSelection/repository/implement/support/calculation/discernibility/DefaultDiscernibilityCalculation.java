package featureSelection.repository.implement.support.calculation.discernibility;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The discernibility of an attribute subset: how many pairs of objects with different decision values it
 * tells apart (they differ on one of its attributes). Larger is better.
 *
 * @param <V> the type of the count.
 */
public interface DefaultDiscernibilityCalculation<V extends Number> extends FeatureImportance<V> {
    @Override
    default boolean largerIsBetter() {
        return true;
    }

    /**
     * @return the number of unordered pairs of the universes with different decision values that differ on
     * one of the attributes: all such pairs less those inside an equivalence class of the attributes.
     */
    static long discernedPairs(Collection<UniverseInstance> universes, int[] attributes) {
        long undiscerned = 0;
        for (List<UniverseInstance> equClass : UniverseUtil.partition(universes, attributes).values()) {
            undiscerned += differentDecisionPairs(equClass);
        }
        return differentDecisionPairs(universes) - undiscerned;
    }

    /**
     * @return the number of unordered pairs of the universes with different decision values.
     */
    static long differentDecisionPairs(Collection<UniverseInstance> universes) {
        Map<Integer, Long> decisionCounts = universes.stream()
                .collect(Collectors.groupingBy(u -> u.getAttributeValue(0), Collectors.counting()));
        long n = universes.size(), sameDecision = 0;
        for (long count : decisionCounts.values()) {
            sameDecision += count * count;
        }
        return (n * n - sameDecision) / 2;
    }
}
