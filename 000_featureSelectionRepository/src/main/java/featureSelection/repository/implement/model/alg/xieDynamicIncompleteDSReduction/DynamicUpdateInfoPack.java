/*
 * Gathers what an incremental update of a reduction needs: the chosen strategy, the state from the
 * previous run and the attribute values changed since then. Callers record each change through
 * alter, which remembers the instance by number and hands the new value to an
 * AlteredAttributeValues sized to the previous attribute and instance counts. alteredUniverses
 * then rebuilds the universe in its previous order, with altered instances swapped for copies that
 * carry the new values.
 */
package featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.AlteredAttributeValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
public class DynamicUpdateInfoPack {
    private final DynamicUpdateStrategy updateStrategy;
    private final PreviousInfoPack previousInfo;
    private final AlteredAttributeValues alteredAttributeValues;
    /** the altered objects as they were, by number */
    private final Map<Integer, UniverseInstance> alteredInstances = new LinkedHashMap<>();
    /**
     * Empty until the setter below replaces it; the setter stores the given collection itself.
     */
    private Collection<Integer> selectedUnalteredAttributes = Collections.emptyList();

    public DynamicUpdateInfoPack(DynamicUpdateStrategy updateStrategy, PreviousInfoPack previousInfo) {
        this.updateStrategy = updateStrategy;
        this.previousInfo = previousInfo;
        this.alteredAttributeValues = new AlteredAttributeValues(previousInfo.getAttributes().length,
                previousInfo.getUniverses().size());
    }

    public void alter(UniverseInstance instance, int attribute, int value) {
        // A second change to the same instance keeps its first place in the insertion order and
        // only stores the instance again.
        alteredInstances.put(instance.getNum(), instance);
        alteredAttributeValues.alterAttributeValue(attribute, instance, value);
    }

    public void setSelectednUnalteredAttribute4AlteredAttributeValues(Collection<Integer> attributes) {
        selectedUnalteredAttributes = attributes;
    }

    public List<UniverseInstance> alteredUniverses() {
        List<UniverseInstance> universes = new ArrayList<>(previousInfo.getUniverses().size());
        for (UniverseInstance universe : previousInfo.getUniverses()) {
            // Only instances recorded by alter get a copy, and a null copy leaves the unaltered
            // instance in its slot, so the list has one entry per previous instance, in the same
            // order.
            UniverseInstance altered = alteredInstances.containsKey(universe.getNum())
                    ? alteredAttributeValues.alteredCopy(universe) : null;
            universes.add(altered == null ? universe : altered);
        }
        return universes;
    }

    /**
     * A read-only snapshot of the previous run: universe, attributes, reduct and both
     * tolerance-class maps, set once through the all-arguments constructor.
     */
    @Getter
    @AllArgsConstructor
    public static class PreviousInfoPack {
        private final List<UniverseInstance> universes;
        private final int[] attributes;
        private final Collection<Integer> previousReduct;
        private final Map<UniverseInstance, Collection<UniverseInstance>> toleranceClasses;
        private final Map<UniverseInstance, Collection<UniverseInstance>> reductToleranceClasses;
    }
}
