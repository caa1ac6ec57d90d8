package featureSelection.repository.implement.model.alg.rec.classSet.impl;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

/**
 * A class of some attributes (e.g. a reduct) holding the equivalence classes of all attributes nested in it;
 * positive when its objects share one decision value, boundary otherwise.
 *
 * @param <EC> the type of the nested equivalence classes.
 */
@Getter
public class NestedEquivalentClass<EC extends EquivalentClass> {
    /** the value tuple of an equivalence class on all attributes -> the class */
    private final Map<IntArrayKey, EC> equClasses = new LinkedHashMap<>();
    /** decision value -> number of objects holding it */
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

    /**
     * Fold in a class of new objects: its members join the nested class of the same key, or it is nested as a
     * new class.
     */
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
