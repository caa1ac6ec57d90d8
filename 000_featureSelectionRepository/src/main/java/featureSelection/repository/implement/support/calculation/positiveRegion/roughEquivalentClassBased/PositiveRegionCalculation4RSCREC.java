package featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;

import java.util.Collection;

import lombok.Getter;

/**
 * The positive region of rough equivalence classes by simple realtime counting: the equivalence classes of each
 * class are grouped by their values on the attributes, each group counting its decision values as classes join
 * it; the objects of single-decision groups are positive.
 */
public class PositiveRegionCalculation4RSCREC implements DefaultPositiveRegionCalculation {
    @Getter
    private Integer result;

    /**
     * @param items equivalence classes (of all attributes), or nested classes to split further.
     */
    @Override
    public PositiveRegionCalculation4RSCREC calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        int positive = 0;
        for (NestedEquivalentClass<EquivalentClass> nec : NestedEquivalentClassBasedAlgorithm.Basic.<EquivalentClass>nestedEquivalentClasses(items)) {
            positive += NestedEquivalentClassBasedAlgorithm.Basic.positiveRegion(NestedEquivalentClassBasedAlgorithm.Basic
                    .nestedEquivalentClass(nec.getEquClasses().values(), attributes).getNestedEquClasses().values());
        }
        result = positive;
        return this;
    }
}
