package featureSelection.repository.implement.model.alg.rec.classSet.impl;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class NestedEquivalentClass<EC extends EquivalentClass> {
    /** the value tuple of an equivalence class on all attributes -> the class */
    private final Map<IntArrayKey, EC> equClasses = new LinkedHashMap<>();
    private final Map<Integer, Integer> decisionValues = new HashMap<>();
    private int universeSize;

    public void addClassItem(IntArrayKey key, EC equClass) {
        equClasses.put(key, equClass);
        equClass.getDecisionValues().forEach((d, n) -> decisionValues.merge(d, n, Integer::sum));
        universeSize += equClass.getUniverseSize();
    }

    public ClassSetType getType() {
        return ClassSetType.of(decisionValues.size());
    }

    public void merge(IntArrayKey key, EC equClass) {
        EC existing = equClasses.get(key);
        if (existing == null) {
            addClassItem(key, equClass);
            return;
        }
        equClass.getMembers().forEach(existing::addUniverse);
        equClass.getDecisionValues().forEach((d, n) -> decisionValues.merge(d, n, Integer::sum));
        universeSize += equClass.getUniverseSize();
    }

    /**
     * @return whether this is a boundary class nesting a positive class: only then can splitting it further
     * grow the positive region.
     */
    public boolean isResolvable() {
        return getType() == ClassSetType.BOUNDARY
                && equClasses.values().stream().anyMatch(ec -> ec.getType() == ClassSetType.POSITIVE);
    }
}
