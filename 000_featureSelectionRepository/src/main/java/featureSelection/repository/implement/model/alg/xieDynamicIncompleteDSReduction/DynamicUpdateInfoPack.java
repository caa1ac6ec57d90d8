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

/**
 * The attribute values altered in a dynamic incomplete decision system, with what is known of the system before.
 */
@Getter
public class DynamicUpdateInfoPack {
    private final DynamicUpdateStrategy updateStrategy;
    private final PreviousInfoPack previousInfo;
    private final AlteredAttributeValues alteredAttributeValues;
    /** the altered objects as they were, by number */
    private final Map<Integer, UniverseInstance> alteredInstances = new LinkedHashMap<>();
    /** attributes of the previous reduct whose values are not altered (for {@link DynamicUpdateStrategy#ATTRIBUTE_RELATED}) */
    private Collection<Integer> selectedUnalteredAttributes = Collections.emptyList();

    public DynamicUpdateInfoPack(DynamicUpdateStrategy updateStrategy, PreviousInfoPack previousInfo) {
        this.updateStrategy = updateStrategy;
        this.previousInfo = previousInfo;
        this.alteredAttributeValues = new AlteredAttributeValues(previousInfo.getAttributes().length,
                previousInfo.getUniverses().size());
    }

    /**
     * Record that the value of the object on the attribute becomes the given one.
     */
    public void alter(UniverseInstance instance, int attribute, int value) {
        alteredInstances.put(instance.getNum(), instance);
        alteredAttributeValues.alterAttributeValue(attribute, instance, value);
    }

    public void setSelectednUnalteredAttribute4AlteredAttributeValues(Collection<Integer> attributes) {
        selectedUnalteredAttributes = attributes;
    }

    /**
     * @return the objects after the alterations: each altered one replaced by an altered copy.
     */
    public List<UniverseInstance> alteredUniverses() {
        List<UniverseInstance> universes = new ArrayList<>(previousInfo.getUniverses().size());
        for (UniverseInstance universe : previousInfo.getUniverses()) {
            UniverseInstance altered = alteredInstances.containsKey(universe.getNum())
                    ? alteredAttributeValues.alteredCopy(universe) : null;
            universes.add(altered == null ? universe : altered);
        }
        return universes;
    }

    /**
     * What is known of the system before the alterations.
     */
    @Getter
    @AllArgsConstructor
    public static class PreviousInfoPack {
        private final List<UniverseInstance> universes;
        private final int[] attributes;
        private final Collection<Integer> previousReduct;
        /** the tolerance class of each object on all attributes */
        private final Map<UniverseInstance, Collection<UniverseInstance>> toleranceClasses;
        /** the tolerance class of each object on the previous reduct */
        private final Map<UniverseInstance, Collection<UniverseInstance>> reductToleranceClasses;
    }
}
