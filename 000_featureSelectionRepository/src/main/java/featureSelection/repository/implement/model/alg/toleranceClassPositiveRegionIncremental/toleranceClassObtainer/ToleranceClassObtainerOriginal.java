/*
 * Finds a tolerance class by testing every object against the target with the pairwise tolerant
 * check. It uses no index, so each target costs one full pass over the objects.
 */
package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ToleranceClassObtainerOriginal extends ToleranceClassObtainer {

    public ToleranceClassObtainerOriginal() {
        this(false);
    }

    protected ToleranceClassObtainerOriginal(boolean cache) {
        super(cache);
    }

    @Override
    protected Function<UniverseInstance, Collection<UniverseInstance>> classOf(Collection<UniverseInstance> universes,
                                                                               int[] attributes) {
        // Returns a new list for each target, in the objects' order. An empty attribute array
        // keeps every object.
        return target -> universes.stream().filter(u -> tolerant(target, u, attributes)).collect(Collectors.toList());
    }
}
