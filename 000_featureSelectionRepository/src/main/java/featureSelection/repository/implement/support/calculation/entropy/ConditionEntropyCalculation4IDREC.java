/*
 * Takes equivalent classes rather than single objects as items. It splits them into nested
 * equivalent classes over the given attributes and passes each nested class's decision value
 * counts to ConditionEntropyCalculation. The ConditionEntropy fixed by the subclass constructor
 * decides which entropy those counts yield.
 */
package featureSelection.repository.implement.support.calculation.entropy;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class ConditionEntropyCalculation4IDREC extends ConditionEntropyCalculation {

    protected ConditionEntropyCalculation4IDREC(ConditionEntropy entropy) {
        super(entropy);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Collection<Map<Integer, Integer>> decisionNumbers(Collection<?> items, IntegerIterator attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass((Collection<EquivalentClass>) items, attributes)
                .getNestedEquClasses().values().stream().map(NestedEquivalentClass::getDecisionValues)
                .collect(Collectors.toList());
    }
}
