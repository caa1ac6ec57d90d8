package featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.NestedEquivalentClassesInfo;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.params.DefaultNestedEquivalentClassesMergerParams;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;

import java.util.Collection;

/**
 * The positive region of nested equivalence classes by incremental partition, for static and streaming data.
 */
public class PositiveRegionCalculation4IPNEC extends PositiveRegionCalculation4IPREC
        implements NestedEquivalentClassBasedStreamingDataCalculation<Integer, DefaultNestedEquivalentClassesMergerParams<Integer>> {

    /**
     * Split the nested classes by the attributes, one at a time.
     *
     * @return the boundary pieces that may still grow the positive region, and the positive pieces if
     * {@code keepPositive}.
     */
    public static NestedEquivalentClassesInfo<EquivalentClass> inTurnIncrementalPartition(
            Collection<NestedEquivalentClass<EquivalentClass>> nestedEquClasses, IntegerIterator attributes, boolean keepPositive) {
        return NestedEquivalentClassBasedAlgorithm.IncrementalPartition.partition(nestedEquClasses,
                NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn().initiate(attributes), keepPositive);
    }

    /**
     * The positive region, on all objects, of the merged nested classes split further by the attributes.
     */
    @Override
    public PositiveRegionCalculation4IPNEC calculate(DefaultNestedEquivalentClassesMergerParams<Integer> mergedParams,
                                                     IntegerIterator attributes) {
        calculate(mergedParams.getNestedEquClasses().values(), attributes);
        return this;
    }
}
