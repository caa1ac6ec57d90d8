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
 * Obtains tolerance classes: two objects are tolerant on attributes B when, for each attribute of B, their
 * values are equal or either is missing ({@link MissingValueUniverseInstance#MISSING_VALUE}). The tolerance
 * class of an object on B holds every object tolerant with it, itself included. Subclasses differ only in how
 * they find the classes; with the cache on, objects with the same values on B share one search.
 */
public abstract class ToleranceClassObtainer {
    private final boolean cache;

    protected ToleranceClassObtainer(boolean cache) {
        this.cache = cache;
    }

    /**
     * @param targets    the objects whose tolerance classes are wanted.
     * @param universes  the objects the classes are taken from.
     * @param attributes the attributes B.
     * @return the tolerance class on B, among the universes, of each target.
     */
    public Map<UniverseInstance, Collection<UniverseInstance>> obtain(Collection<UniverseInstance> targets,
                                                                     Collection<UniverseInstance> universes,
                                                                     int[] attributes) {
        Function<UniverseInstance, Collection<UniverseInstance>> classOf = classOf(universes, attributes);
        Map<IntArrayKey, Collection<UniverseInstance>> cached = new HashMap<>();
        Map<UniverseInstance, Collection<UniverseInstance>> classes = new LinkedHashMap<>(targets.size());
        for (UniverseInstance target : targets) {
            classes.put(target, cache ? cached.computeIfAbsent(
                    new IntArrayKey(UniverseUtil.values(target, attributes)), k -> classOf.apply(target))
                    : classOf.apply(target));
        }
        return classes;
    }

    /**
     * @return the search of the tolerance class of a target, prepared over the universes.
     */
    protected abstract Function<UniverseInstance, Collection<UniverseInstance>> classOf(
            Collection<UniverseInstance> universes, int[] attributes);

    /**
     * @return whether the two objects are tolerant on the attributes.
     */
    public static boolean tolerant(UniverseInstance one, UniverseInstance other, int[] attributes) {
        for (int attribute : attributes) {
            int value = one.getAttributeValue(attribute);
            int otherValue = other.getAttributeValue(attribute);
            if (value != otherValue && value != MissingValueUniverseInstance.MISSING_VALUE
                    && otherValue != MissingValueUniverseInstance.MISSING_VALUE) {
                return false;
            }
        }
        return true;
    }
}
