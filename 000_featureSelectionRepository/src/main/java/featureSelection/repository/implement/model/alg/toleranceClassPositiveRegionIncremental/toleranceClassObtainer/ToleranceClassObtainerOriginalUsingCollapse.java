/*
 * Finds tolerance classes by grouping the instances first. The returned function tests the target
 * against only the first instance of each group, and takes the whole group when that test passes.
 */
package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class ToleranceClassObtainerOriginalUsingCollapse extends ToleranceClassObtainer {

    public ToleranceClassObtainerOriginalUsingCollapse() {
        super(false);
    }

    @Override
    protected Function<UniverseInstance, Collection<UniverseInstance>> classOf(Collection<UniverseInstance> universes,
                                                                               int[] attributes) {
        // The grouping runs once per classOf call and is shared by every later call of the
        // returned function.
        Collection<List<UniverseInstance>> rows = UniverseUtil.partition(universes, attributes).values();
        return target -> {
            List<UniverseInstance> toleranceClass = new ArrayList<>();
            for (List<UniverseInstance> row : rows) {
                // There is one tolerant test per group rather than per instance, so every member
                // of a group is added or skipped together on its first member's result.
                if (tolerant(target, row.get(0), attributes)) {
                    toleranceClass.addAll(row);
                }
            }
            return toleranceClass;
        };
    }
}
