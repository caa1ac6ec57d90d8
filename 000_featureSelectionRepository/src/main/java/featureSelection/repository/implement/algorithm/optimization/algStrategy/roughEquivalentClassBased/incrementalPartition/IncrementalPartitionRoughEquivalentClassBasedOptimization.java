package featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.model.optimization.OptimizationAlgorithm;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import java.util.Collection;

/**
 * An optimization feature-selection method by incremental partition of rough equivalence classes (IP-REC):
 * a subset is measured by splitting the equivalence classes by its attributes in the groups of the
 * {@link #partitionStrategy()} (one attribute at a time by default), and reducts are inspected in groups of
 * the inspect strategy and capacity.
 */
public interface IncrementalPartitionRoughEquivalentClassBasedOptimization extends OptimizationAlgorithm {
    void setInspectAttributeProcessStrategyClass(Class<? extends AttributeProcessStrategy> strategyClass);

    Class<? extends AttributeProcessStrategy> getInspectAttributeProcessStrategyClass();

    void setInspectAttributeProcessCapacityCalculator(CapacityCalculator calculator);

    CapacityCalculator getInspectAttributeProcessCapacityCalculator();

    /**
     * @return the strategy handing out the attribute groups partitions are made by.
     */
    default AttributeProcessStrategy partitionStrategy() {
        return NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn();
    }

    /**
     * @return the measure of the attributes by the calculation, given the partition strategy.
     */
    @Override
    default <V> V measure(FeatureImportance<V> calculation, Collection<?> items, int[] attributes) {
        return calculation.calculate(items, new IntegerArrayIterator(attributes), partitionStrategy()).getResult();
    }
}
