package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The objects are known by their numbers, so that copies of them are altered alike. */
public class AlteredAttributeValues {
    /** attribute -> (object number -> new value) */
    private final Map<Integer, Map<Integer, Integer>> alteredValues;
    private final int universeSize;

    public AlteredAttributeValues(int alteredAttributeNumber, int universeSize) {
        this.alteredValues = new HashMap<>(Math.max(alteredAttributeNumber, 1) * 2);
        this.universeSize = universeSize;
    }

    public void alterAttributeValue(int attribute, UniverseInstance instance, int value) {
        alteredValues.computeIfAbsent(attribute, k -> new HashMap<>(Math.min(universeSize, 16) * 2))
                .put(instance.getNum(), value);
    }

    public Collection<Integer> getAlteredAttributes() {
        return alteredValues.keySet();
    }

    public boolean attributeValueIsAtlered(int attribute) {
        return alteredValues.containsKey(attribute);
    }

    /**
     * @return a copy of the instance with its values altered and its number kept, or null when none of its values
     * is altered.
     */
    public UniverseInstance alteredCopy(UniverseInstance instance) {
        int[] values = null;
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : alteredValues.entrySet()) {
            Integer value = entry.getValue().get(instance.getNum());
            if (value != null) {
                if (values == null) {
                    values = Arrays.copyOf(instance.getAttributeValues(), instance.getValueLength());
                }
                values[entry.getKey()] = value;
            }
        }
        if (values == null) {
            return null;
        }
        return Arrays.stream(values).anyMatch(v -> v == MissingValueUniverseInstance.MISSING_VALUE)
                ? new MissingValueUniverseInstance(values, instance.getNum())
                : new UniverseInstance(values, instance.getNum());
    }
}
