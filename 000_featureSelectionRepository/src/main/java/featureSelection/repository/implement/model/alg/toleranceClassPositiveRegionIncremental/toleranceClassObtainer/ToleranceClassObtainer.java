/*
 * Finds each target's tolerance class among a set of objects. obtain asks the subclass once for a
 * lookup built over the objects and attributes, then applies it to every target. When the cache
 * flag is on, targets with equal values on the attributes share one result. tolerant is the
 * pairwise test behind the rule.
 */
package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

import basic.model.IntArrayKey;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Two objects are tolerant on attributes B when, for each attribute of B, their values are equal or either is
 * missing. With the cache on, objects with the same values on B share one search.
 */
public abstract class ToleranceClassObtainer {
    private final boolean cache;

    protected ToleranceClassObtainer(boolean cache) {
        this.cache = cache;
    }

    public Map<UniverseInstance, Collection<UniverseInstance>> obtain(Collection<UniverseInstance> targets,
                                                                     Collection<UniverseInstance> universes,
                                                                     int[] attributes) {
        // Built once per obtain call, so any index work in the subclass is paid once for all
        // targets.
        Function<UniverseInstance, Collection<UniverseInstance>> classOf = classOf(universes, attributes);
        Map<IntArrayKey, Collection<UniverseInstance>> cached = new HashMap<>();
        // Keeps the targets in input order.
        Map<UniverseInstance, Collection<UniverseInstance>> classes = new LinkedHashMap<>(targets.size());
        for (UniverseInstance target : targets) {
            // With the cache on, targets with equal values get the very same collection object, so
            // changing one target's class changes the others'. For example, two targets that are
            // both (1, missing) share one result.
            classes.put(target, cache ? cached.computeIfAbsent(
                    new IntArrayKey(UniverseUtil.values(target, attributes)), k -> classOf.apply(target))
                    : classOf.apply(target));
        }
        return classes;
    }

    protected abstract Function<UniverseInstance, Collection<UniverseInstance>> classOf(
            Collection<UniverseInstance> universes, int[] attributes);

    public static boolean tolerant(UniverseInstance one, UniverseInstance other, int[] attributes) {
        for (int attribute : attributes) {
            int value = one.getAttributeValue(attribute);
            int otherValue = other.getAttributeValue(attribute);
            // Only two known, unequal values break tolerance. For example, 2 vs missing is
            // tolerant and 2 vs 3 is not. Empty attributes make every pair tolerant.
            if (value != otherValue && value != MissingValueUniverseInstance.MISSING_VALUE
                    && otherValue != MissingValueUniverseInstance.MISSING_VALUE) {
                return false;
            }
        }
        return true;
    }
}
