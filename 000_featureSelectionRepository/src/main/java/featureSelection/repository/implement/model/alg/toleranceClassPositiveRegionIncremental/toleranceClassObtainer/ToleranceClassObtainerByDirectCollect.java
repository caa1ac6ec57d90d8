/*
 * Finds tolerance classes through per-attribute indexes. Objects are grouped by value once for
 * each attribute. A target's class is then the intersection, over its known values, of the objects
 * having that value or a missing value. The public constructor turns the cache off.
 */
package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class ToleranceClassObtainerByDirectCollect extends ToleranceClassObtainer {

    public ToleranceClassObtainerByDirectCollect() {
        this(false);
    }

    protected ToleranceClassObtainerByDirectCollect(boolean cache) {
        super(cache);
    }

    @Override
    protected Function<UniverseInstance, Collection<UniverseInstance>> classOf(Collection<UniverseInstance> universes,
                                                                               int[] attributes) {
        // indexes.get(i) belongs to attributes[i]; objects with a missing value go to their own
        // bucket under MISSING_VALUE.
        List<Map<Integer, List<UniverseInstance>>> indexes = new ArrayList<>(attributes.length);
        for (int attribute : attributes) {
            Map<Integer, List<UniverseInstance>> index = new HashMap<>();
            for (UniverseInstance universe : universes) {
                index.computeIfAbsent(universe.getAttributeValue(attribute), k -> new ArrayList<>()).add(universe);
            }
            indexes.add(index);
        }
        return target -> {
            Set<UniverseInstance> toleranceClass = null;
            for (int i = 0; i < attributes.length; i++) {
                int value = target.getAttributeValue(attributes[i]);
                // A missing value on the target matches every object, so this attribute puts no
                // limit on the class.
                if (value == MissingValueUniverseInstance.MISSING_VALUE) {
                    continue;
                }
                Set<UniverseInstance> collected = new HashSet<>(indexes.get(i).getOrDefault(value, Collections.emptyList()));
                // Objects missing this attribute match any value. For example, target (1, missing,
                // 2) yields (a = 1 or missing) ∩ (c = 2 or missing).
                collected.addAll(indexes.get(i).getOrDefault(MissingValueUniverseInstance.MISSING_VALUE,
                        Collections.emptyList()));
                if (toleranceClass == null) {
                    // The first known attribute seeds the class. LinkedHashSet keeps that first
                    // set's order, and retainAll then only removes from it.
                    toleranceClass = new LinkedHashSet<>(collected);
                } else {
                    toleranceClass.retainAll(collected);
                }
            }
            // With no known value on the target, or no attributes, every object is tolerant,
            // returned as a fresh list.
            return toleranceClass == null ? new ArrayList<>(universes) : toleranceClass;
        };
    }
}
