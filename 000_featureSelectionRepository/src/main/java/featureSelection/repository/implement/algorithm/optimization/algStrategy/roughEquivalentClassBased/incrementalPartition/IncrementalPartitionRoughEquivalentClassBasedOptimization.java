/*
 * Describes incremental-partition optimizations: setters and getters hold the strategy class and
 * capacity calculator used for inspection, partitionStrategy supplies the partition strategy, and
 * measure passes it to the feature importance calculation.
 */
package featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import java.util.Collection;

public interface IncrementalPartitionRoughEquivalentClassBasedOptimization extends OptimizationAlgorithm {
    void setInspectAttributeProcessStrategyClass(Class<? extends AttributeProcessStrategy> strategyClass);

    Class<? extends AttributeProcessStrategy> getInspectAttributeProcessStrategyClass();

    void setInspectAttributeProcessCapacityCalculator(CapacityCalculator calculator);

    CapacityCalculator getInspectAttributeProcessCapacityCalculator();

    /**
     * A new in-turn strategy is built on each call;
     * DynamicBasedIPRoughEquivalentClassBasedOptimization overrides this with a stored one.
     */
    default AttributeProcessStrategy partitionStrategy() {
        return NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn();
    }

    @Override
    default <V> V measure(FeatureImportance<V> calculation, Collection<?> items, int[] attributes) {
        // The strategy goes in as calculate's extra argument, next to the attributes wrapped as an
        // IntegerArrayIterator.
        return calculation.calculate(items, new IntegerArrayIterator(attributes), partitionStrategy()).getResult();
    }
}
