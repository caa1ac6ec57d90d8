/*
 * Runs the attribute-reduction genetic algorithm under the tolerance class positive region
 * strategy, sending each measurement through a supplied feature importance calculation. One
 * obtainer is created per algorithm object and handed to every measure call, so anything it keeps
 * between calls is shared across all evaluations made by that object.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.toleranceClassPositiveRegionIncremental;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.support.algStrategy.ToleranceClassPositiveRegionStrategy;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainer;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollectNCache;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import java.util.Collection;

/**
 * The tolerance classes are obtained by collecting by value, once for equal rows; calculations that find the classes
 * themselves ignore the obtainer.
 */
public class ToleranceClassPositiveRegionBasedGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr>
        implements ToleranceClassPositiveRegionStrategy {
    /**
     * This field is final and shared by every measure call on this instance, rather than being
     * built anew for each call.
     */
    private final ToleranceClassObtainer obtainer = new ToleranceClassObtainerByDirectCollectNCache();

    public ToleranceClassPositiveRegionBasedGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public <V> V measure(FeatureImportance<V> calculation, Collection<?> items, int[] attributes) {
        // Wraps the attribute array in an integer iterator, hands the shared obtainer to the
        // calculation, and returns only the result part of what the calculation yields.
        return calculation.calculate(items, new IntegerArrayIterator(attributes), obtainer).getResult();
    }

    @Override
    public String shortName() {
        return "GA-TCPR";
    }
}
