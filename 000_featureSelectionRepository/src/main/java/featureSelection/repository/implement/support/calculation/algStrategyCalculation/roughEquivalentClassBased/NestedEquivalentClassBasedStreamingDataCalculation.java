package featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;

/**
 * A nested-equivalence-class measure for streaming data, where the classes of new objects are merged into the
 * nested classes of the previous reduct.
 *
 * @param <Sig>    the type of the measure.
 * @param <Params> the type of the merge parameters.
 */
public interface NestedEquivalentClassBasedStreamingDataCalculation<Sig extends Number, Params extends NestedEquivalentClassesMergerParameters>
        extends FeatureImportance4NestedEquivalentClassBased<Sig> {
    /**
     * Measure the previous reduct extended by the attributes on the previous and the new objects: the nested
     * classes the merge left in the parameters, split further by the attributes.
     *
     * @return this, holding the measure as {@link #getResult()}.
     */
    NestedEquivalentClassBasedStreamingDataCalculation<Sig, Params> calculate(Params mergedParams, IntegerIterator attributes);
}
