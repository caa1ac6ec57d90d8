package featureSelection.repository.implement.support.calculation.inConsistency.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;
import featureSelection.repository.implement.support.calculation.inConsistency.DefaultInConsistencyCalculation;

import java.util.Collection;

import lombok.Getter;

/**
 * The inconsistency of equivalence classes (ID-REC): the objects of the equivalence classes nested, by their values
 * on the subset, in boundary classes, i.e. outside the positive region.
 */
public class InConsistencyCalculation4IDREC implements DefaultInConsistencyCalculation {
    @Getter
    private Integer result;

    /**
     * @param items the equivalence classes.
     */
    @SuppressWarnings("unchecked")
    @Override
    public InConsistencyCalculation4IDREC calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass((Collection<EquivalentClass>) items, attributes)
                .getNestedEquClasses().values().stream().filter(nec -> nec.getType() == ClassSetType.BOUNDARY)
                .mapToInt(NestedEquivalentClass::getUniverseSize).sum();
        return this;
    }
}
