/*
 * Scores an attribute set by how many object pairs with different decisions it tells apart.
 * discernedPairs partitions the universe by the attribute values and counts the different-decision
 * pairs inside each class, since those pairs stay undiscerned. It then subtracts these from the
 * universe-wide total given by differentDecisionPairs. Subclasses choose the number type through
 * valueOf, and a larger value ranks better.
 */
package featureSelection.repository.implement.support.calculation.discernibility;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;

public abstract class DefaultDiscernibilityCalculation<V extends Number> implements FeatureImportance<V> {
    @Getter
    private V result;

    @SuppressWarnings("unchecked")
    @Override
    public DefaultDiscernibilityCalculation<V> calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = valueOf(discernedPairs((Collection<UniverseInstance>) items, UniverseUtil.toArray(attributes)));
        return this;
    }

    protected abstract V valueOf(long count);

    @Override
    public boolean largerIsBetter() {
        return true;
    }

    /**
     * All pairs with different decision values less those inside an equivalence class of the attributes.
     */
    public static long discernedPairs(Collection<UniverseInstance> universes, int[] attributes) {
        long undiscerned = 0;
        for (List<UniverseInstance> equClass : UniverseUtil.partition(universes, attributes).values()) {
            undiscerned += differentDecisionPairs(equClass);
        }
        return differentDecisionPairs(universes) - undiscerned;
    }

    public static long differentDecisionPairs(Collection<UniverseInstance> universes) {
        Map<Integer, Long> decisionCounts = universes.stream()
                .collect(Collectors.groupingBy(u -> u.getAttributeValue(0), Collectors.counting()));
        long n = universes.size(), sameDecision = 0;
        for (long count : decisionCounts.values()) {
            sameDecision += count * count;
        }
        // With n objects and decision counts c_i, ordered pairs number n*n, of which the sum of
        // c_i squared share a decision (self-pairs included). Halving the difference leaves
        // unordered pairs. For example, counts 2 and 3 give (25 - 13) / 2 = 6.
        return (n * n - sameDecision) / 2;
    }
}
