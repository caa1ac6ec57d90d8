package featureSelection.repository.implement.support.calculation.entropy;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

import java.util.Collection;
import java.util.Map;

import lombok.Getter;

public abstract class ConditionEntropyCalculation implements FeatureImportance<Double> {
    protected final ConditionEntropy entropy;
    @Getter
    protected Double result;

    protected ConditionEntropyCalculation(ConditionEntropy entropy) {
        this.entropy = entropy;
    }

    protected abstract Collection<? extends Map<Integer, Integer>> decisionNumbers(Collection<?> items,
                                                                                  IntegerIterator attributes);

    /**
     * @param args optional {@code args[0]}: the size of the universe, when the items hold only part of it (the objects
     *             left out lying in classes consistent in decision, which add nothing).
     */
    @Override
    public ConditionEntropyCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        double sum = 0;
        long size = 0;
        for (Map<Integer, Integer> numbers : decisionNumbers(items, attributes)) {
            sum += entropy.classSum(numbers);
            size += ConditionEntropy.size(numbers);
        }
        result = entropy.value(sum, args.length > 0 ? ((Number) args[0]).doubleValue() : size);
        return this;
    }
}
