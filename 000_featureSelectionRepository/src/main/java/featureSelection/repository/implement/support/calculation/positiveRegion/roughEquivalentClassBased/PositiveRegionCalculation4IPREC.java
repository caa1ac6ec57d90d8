/*
 * Positive region by incremental partition. The items are wrapped into nested equivalence classes
 * and refined by attribute groups handed out by a strategy. The positive region of the resulting
 * nested classes becomes result.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;

import java.util.Arrays;
import java.util.Collection;

import lombok.Getter;

public class PositiveRegionCalculation4IPREC implements DefaultPositiveRegionCalculation {
    @Getter
    private Integer result;

    /**
     * @param args an {@link AttributeProcessStrategy} handing out the attribute groups; one attribute at a time
     *             without.
     */
    @Override
    public PositiveRegionCalculation4IPREC calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // The first AttributeProcessStrategy among args is used and all other args are ignored.
        // With none, the in-turn strategy is used.
        AttributeProcessStrategy groups = Arrays.stream(args).filter(AttributeProcessStrategy.class::isInstance)
                .map(AttributeProcessStrategy.class::cast).findFirst()
                .orElseGet(NestedEquivalentClassBasedAlgorithm.IncrementalPartition::inTurn);
        // initiate is called on every calculate. true is the keepPositive flag, as the helper in
        // PositiveRegionCalculation4IPNEC names it.
        result = NestedEquivalentClassBasedAlgorithm.Basic.positiveRegion(NestedEquivalentClassBasedAlgorithm.IncrementalPartition
                .partition(NestedEquivalentClassBasedAlgorithm.Basic.<EquivalentClass>nestedEquivalentClasses(items),
                        groups.initiate(attributes), true).getNestedEquClasses().values());
        return this;
    }
}
