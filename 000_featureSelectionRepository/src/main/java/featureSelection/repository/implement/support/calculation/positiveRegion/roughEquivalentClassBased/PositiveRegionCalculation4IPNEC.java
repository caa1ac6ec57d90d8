/*
 * Streaming variant of the incremental-partition positive region. calculate with merger params
 * runs the inherited calculate on the merged nested classes, so the default
 * one-attribute-at-a-time strategy applies. The static helper exposes that same in-turn partition
 * to callers that already hold nested classes.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.NestedEquivalentClassesInfo;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.params.DefaultNestedEquivalentClassesMergerParams;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;

import java.util.Collection;

public class PositiveRegionCalculation4IPNEC extends PositiveRegionCalculation4IPREC
        implements NestedEquivalentClassBasedStreamingDataCalculation<Integer, DefaultNestedEquivalentClassesMergerParams<Integer>> {

    public static NestedEquivalentClassesInfo<EquivalentClass> inTurnIncrementalPartition(
            Collection<NestedEquivalentClass<EquivalentClass>> nestedEquClasses, IntegerIterator attributes, boolean keepPositive) {
        // Partitions the given nested classes one attribute at a time and passes keepPositive
        // through unchanged.
        return NestedEquivalentClassBasedAlgorithm.IncrementalPartition.partition(nestedEquClasses,
                NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn().initiate(attributes), keepPositive);
    }

    @Override
    public PositiveRegionCalculation4IPNEC calculate(DefaultNestedEquivalentClassesMergerParams<Integer> mergedParams,
                                                     IntegerIterator attributes) {
        // No args are passed, so attributes are processed one at a time; read the outcome through
        // getResult.
        calculate(mergedParams.getNestedEquClasses().values(), attributes);
        return this;
    }
}
