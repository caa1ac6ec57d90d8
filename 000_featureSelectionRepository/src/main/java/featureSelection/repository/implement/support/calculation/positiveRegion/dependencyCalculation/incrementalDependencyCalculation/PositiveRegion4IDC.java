/*
 * Keeps state between calls: the last universe collection seen, the attribute prefix already
 * partitioned, and the partition for that prefix. Each call first refines the kept partition by
 * any new prefix attributes and stores the result. It then refines once more by the last attribute
 * and counts the consistent classes.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.incrementalDependencyCalculation;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.AbstractPositiveRegionCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;
import featureSelection.utils.UniverseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The partition by the attributes but the last is kept, and a later subset that extends those attributes (as the
 * reduct plus a candidate does, round after round) only refines it by the attributes added, instead of partitioning
 * the universe again.
 */
public class PositiveRegion4IDC extends AbstractPositiveRegionCalculation {
    /**
     * Compared by identity, so an equal but distinct collection forces a rebuild.
     */
    private Collection<UniverseInstance> universes;
    private int[] partitioned = new int[0];
    private Collection<List<UniverseInstance>> partition;

    public PositiveRegion4IDC() {
        super(EquivalenceClassGrouping.HASH_MAP);
    }

    @Override
    protected int positiveRegion(Collection<UniverseInstance> universes, int[] attributes, Object... args) {
        // All attributes but the last; empty when there are zero or one attributes.
        int[] previous = Arrays.copyOf(attributes, Math.max(attributes.length - 1, 0));
        // The state resets when the universe object changed or the new prefix does not start with
        // the kept one. Example: kept [1,2] with attributes [1,2,5,7] is reused and refined by 5,
        // while [1,3,7] resets.
        if (universes != this.universes || previous.length < partitioned.length
                || !Arrays.equals(previous, 0, partitioned.length, partitioned, 0, partitioned.length)) {
            this.universes = universes;
            partitioned = new int[0];
            partition = Collections.singletonList(new ArrayList<>(universes));
        }
        partition = refine(partition, Arrays.copyOfRange(previous, partitioned.length, previous.length));
        partitioned = previous;
        // The refinement by the last attribute is not stored, so the next candidate sharing this
        // prefix starts from the same partition.
        return refine(partition, Arrays.copyOfRange(attributes, previous.length, attributes.length)).stream()
                .filter(UniverseUtil::consistent).mapToInt(List::size).sum();
    }

    private Collection<List<UniverseInstance>> refine(Collection<List<UniverseInstance>> classes, int[] attributes) {
        for (int attribute : attributes) {
            // Each class is split by one attribute at a time with the hash grouping.
            classes = classes.stream().flatMap(c -> grouping.classes(c, new int[]{attribute}).stream())
                    .collect(Collectors.toList());
        }
        return classes;
    }
}
