/*
 * Positive region summed over groups. The items are wrapped as nested equivalence classes, the
 * member classes of each one are nested again by the attributes, and the positive regions of those
 * sub-partitions are added up.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;

import java.util.Collection;

import lombok.Getter;

public class PositiveRegionCalculation4RSCREC implements DefaultPositiveRegionCalculation {
    @Getter
    private Integer result;

    @Override
    public PositiveRegionCalculation4RSCREC calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        int positive = 0;
        // Each outer nested class is handled on its own, so classes from different outer groups
        // are never merged. An empty items collection gives 0.
        for (NestedEquivalentClass<EquivalentClass> nec : NestedEquivalentClassBasedAlgorithm.Basic.<EquivalentClass>nestedEquivalentClasses(items)) {
            positive += NestedEquivalentClassBasedAlgorithm.Basic.positiveRegion(NestedEquivalentClassBasedAlgorithm.Basic
                    .nestedEquivalentClass(nec.getEquClasses().values(), attributes).getNestedEquClasses().values());
        }
        result = positive;
        return this;
    }
}
