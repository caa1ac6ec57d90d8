/*
 * Positive region for direct dependency calculation. Members are not stored: the chosen grouping
 * fills one TupleRecord per value tuple, and the record keeps only a count and a consistency flag.
 * Subclasses pick hash or sorted grouping.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.directDependencyCalculation.FeatureImportance4DirectDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.AbstractPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;

import java.util.Collection;

/**
 * Each value tuple keeps its first decision value, its count and whether every instance after the first had that
 * decision; the counts of the consistent tuples are summed.
 */
public abstract class PositiveRegion4DDC extends AbstractPositiveRegionCalculation
        implements FeatureImportance4DirectDependencyCalculation<Integer> {

    protected PositiveRegion4DDC(EquivalenceClassGrouping grouping) {
        super(grouping);
    }

    @Override
    protected int positiveRegion(Collection<UniverseInstance> universes, int[] attributes, Object... args) {
        return grouping.group(universes, attributes, TupleRecord::new, TupleRecord::add).stream()
                .filter(record -> record.consistent).mapToInt(record -> record.count).sum();
    }

    private static class TupleRecord {
        private int decision;
        private int count;
        /**
         * Starts true, so a tuple with a single instance counts as consistent.
         */
        private boolean consistent = true;

        private void add(UniverseInstance universe) {
            // The post-increment test is true only for the first instance, which fixes the
            // decision read at index 0. Example: decisions 2, 2, 3 give count 3 and consistent
            // false, so that tuple adds nothing.
            if (count++ == 0) {
                decision = universe.getAttributeValue(0);
            } else if (decision != universe.getAttributeValue(0)) {
                consistent = false;
            }
        }
    }
}
