/*
 * Wraps a knowledge granularity calculator as an objective. calculate delegates to the calculator
 * passed in args[0] and keeps its result; smaller values rank better.
 */
package featureSelection.repository.implement.support.calculation.knowledgeGranularity;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

import java.util.Collection;

import lombok.Getter;

public class DefaultKnowledgeGranularityBasedObjectiveCalculation implements FeatureImportance<Double> {
    @Getter
    private Double result;

    @Override
    public DefaultKnowledgeGranularityBasedObjectiveCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // args[0] must be a DefaultKnowledgeGranularityCalculation, or the cast throws
        // ClassCastException.
        result = ((DefaultKnowledgeGranularityCalculation) args[0]).calculate(items, attributes).getResult();
        return this;
    }

    @Override
    public boolean largerIsBetter() {
        return false;
    }
}
