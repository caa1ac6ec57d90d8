/*
 * Computes knowledge granularity: the sum of squared nested-class sizes divided by the squared
 * total size. Items may be raw instances, which are first grouped into equivalence classes by the
 * attributes, or equivalence classes built already. Either way the classes are nested by the
 * attributes, and each nested class contributes its universe size.
 */
package featureSelection.repository.implement.support.calculation.knowledgeGranularity.roughEquivalenceClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.DefaultKnowledgeGranularityCalculation;

import java.util.Collection;

import lombok.Getter;

public class KnowledgeGranularityCalculation4NEC implements DefaultKnowledgeGranularityCalculation {
    @Getter
    private Double result;

    @SuppressWarnings("unchecked")
    @Override
    public KnowledgeGranularityCalculation4NEC calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // Only the first item is checked, so a mixed collection is treated according to its first
        // element. An empty collection goes down the cast branch.
        Collection<EquivalentClass> equClasses = !items.isEmpty() && items.iterator().next() instanceof UniverseInstance
                ? NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass((Collection<UniverseInstance>) items, attributes).values()
                : (Collection<EquivalentClass>) items;
        long universeSize = 0;
        long squares = 0;
        for (NestedEquivalentClass<EquivalentClass> nec : NestedEquivalentClassBasedAlgorithm.Basic
                .nestedEquivalentClass(equClasses, attributes).getNestedEquClasses().values()) {
            universeSize += nec.getUniverseSize();
            // The size is widened to long before multiplying, so large classes do not overflow
            // int.
            squares += (long) nec.getUniverseSize() * nec.getUniverseSize();
        }
        // Example: nested sizes 2 and 3 give (4 + 9) / 25 = 0.52. With no classes, the result is 0
        // instead of 0/0.
        result = universeSize == 0 ? 0 : squares / ((double) universeSize * universeSize);
        return this;
    }
}
