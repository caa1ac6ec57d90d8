/*
 * Supplies per-class decision counts to ConditionEntropyCalculation. The universe instances are
 * grouped into equivalent classes over the given attributes, and each class's decision value
 * counts are gathered into a list. The subclass constructor fixes the ConditionEntropy, which
 * decides which entropy measure those counts feed.
 */
package featureSelection.repository.implement.support.calculation.entropy;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class ConditionEntropyCalculation4ACC extends ConditionEntropyCalculation {

    protected ConditionEntropyCalculation4ACC(ConditionEntropy entropy) {
        super(entropy);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Collection<Map<Integer, Integer>> decisionNumbers(Collection<?> items, IntegerIterator attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass((Collection<UniverseInstance>) items, attributes)
                .values().stream().map(EquivalentClass::getDecisionValues).collect(Collectors.toList());
    }
}
