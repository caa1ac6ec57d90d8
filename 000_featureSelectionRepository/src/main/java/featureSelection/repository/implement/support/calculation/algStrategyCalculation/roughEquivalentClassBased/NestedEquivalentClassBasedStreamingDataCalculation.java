/*
 * Declares streaming-data feature importance over merged nested equivalence class parameters.
 */
package featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;

public interface NestedEquivalentClassBasedStreamingDataCalculation<Sig extends Number, Params extends NestedEquivalentClassesMergerParameters>
        extends FeatureImportance4NestedEquivalentClassBased<Sig> {
    /**
     * Computes from the merged parameters and attributes and returns the same interface type, so
     * callers can chain into reading the result.
     */
    NestedEquivalentClassBasedStreamingDataCalculation<Sig, Params> calculate(Params mergedParams, IntegerIterator attributes);
}
