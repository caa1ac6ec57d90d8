package featureSelection.repository.implement.support.calculation.entropy;

import basic.model.IntArrayKey;
import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

/**
 * As in Liang's group incremental algorithm (GIARC): the classes of the added objects add their bare sums, and where
 * an added class falls in a previous class, the merged class replaces both.
 */
public abstract class ConditionEntropyCalculation4LiangIncrementalAlgorithm implements FeatureImportance<Double> {
    private final ConditionEntropy entropy;
    @Getter
    private Double result;

    protected ConditionEntropyCalculation4LiangIncrementalAlgorithm(ConditionEntropy entropy) {
        this.entropy = entropy;
    }

    /**
     * @param args {@code [0]} the previous universe instances, {@code [1]} the entropy of the attributes on them,
     *             {@code [2]} the size of the universe that entropy is taken over.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ConditionEntropyCalculation4LiangIncrementalAlgorithm calculate(Collection<?> items, IntegerIterator attributes,
                                                                          Object... args) {
        Collection<UniverseInstance> previous = (Collection<UniverseInstance>) args[0];
        Map<IntArrayKey, EquivalentClass> added =
                NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass((Collection<UniverseInstance>) items, attributes);
        int[] attributeArray = UniverseUtil.toArray(attributes);
        Map<IntArrayKey, Map<Integer, Integer>> joined = new HashMap<>();
        for (UniverseInstance universe : previous) {
            IntArrayKey key = new IntArrayKey(UniverseUtil.values(universe, attributeArray));
            if (added.containsKey(key)) {
                joined.computeIfAbsent(key, k -> new HashMap<>()).merge(universe.getAttributeValue(0), 1, Integer::sum);
            }
        }
        double sum = entropy.bareSum(((Number) args[1]).doubleValue(), ((Number) args[2]).doubleValue());
        for (Map.Entry<IntArrayKey, EquivalentClass> entry : added.entrySet()) {
            Map<Integer, Integer> numbers = new HashMap<>(entry.getValue().getDecisionValues());
            Map<Integer, Integer> before = joined.get(entry.getKey());
            if (before != null) {
                sum -= entropy.classSum(before);
                before.forEach((decision, number) -> numbers.merge(decision, number, Integer::sum));
            }
            sum += entropy.classSum(numbers);
        }
        result = entropy.value(sum, previous.size() + items.size());
        return this;
    }
}
