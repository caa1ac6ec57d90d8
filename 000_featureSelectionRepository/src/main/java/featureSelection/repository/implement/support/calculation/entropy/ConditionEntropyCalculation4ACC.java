package featureSelection.repository.implement.support.calculation.entropy;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A conditional entropy of universe instances, as the positive approximation accelerator (ACC) takes it: the
 * instances may be what is left of the universe once the positive region of a subset is set aside, the universe
 * size given as {@code args[0]}.
 */
public abstract class ConditionEntropyCalculation4ACC extends ConditionEntropyCalculation {

    protected ConditionEntropyCalculation4ACC(ConditionEntropy entropy) {
        super(entropy);
    }

    /**
     * @param items the universe instances.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Collection<Map<Integer, Integer>> decisionNumbers(Collection<?> items, IntegerIterator attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass((Collection<UniverseInstance>) items, attributes)
                .values().stream().map(EquivalentClass::getDecisionValues).collect(Collectors.toList());
    }
}
