/*
 * Counts inconsistent objects. The given equivalent classes are split into nested equivalent
 * classes over the attributes, and the universe sizes of the nested classes typed BOUNDARY are
 * summed. The count is stored and the instance is returned, so a caller reads it through
 * getResult.
 */
package featureSelection.repository.implement.support.calculation.inConsistency.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;
import featureSelection.repository.implement.support.calculation.inConsistency.DefaultInConsistencyCalculation;

import java.util.Collection;

import lombok.Getter;

public class InConsistencyCalculation4IDREC implements DefaultInConsistencyCalculation {
    @Getter
    private Integer result;

    @SuppressWarnings("unchecked")
    @Override
    public InConsistencyCalculation4IDREC calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // Only BOUNDARY classes count, so when no nested class has that type the result is 0. For
        // example, boundary classes holding 3 and 4 objects give 7.
        result = NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass((Collection<EquivalentClass>) items, attributes)
                .getNestedEquClasses().values().stream().filter(nec -> nec.getType() == ClassSetType.BOUNDARY)
                .mapToInt(NestedEquivalentClass::getUniverseSize).sum();
        return this;
    }
}
