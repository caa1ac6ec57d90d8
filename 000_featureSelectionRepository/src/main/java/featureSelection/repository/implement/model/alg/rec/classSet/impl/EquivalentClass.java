/*
 * Represents one equivalence class: a representative instance, its members, and a running count
 * per decision value that addUniverse and setMembers keep in step with the members. The class is
 * positive when its members share at most one decision value and boundary otherwise.
 */
package featureSelection.repository.implement.model.alg.rec.classSet.impl;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class EquivalentClass implements Cloneable {
    /**
     * The representative whose values stand for the whole class in getAttributeValue.
     */
    protected UniverseInstance instance;
    protected Collection<UniverseInstance> members = new ArrayList<>();
    /** decision value -> number of members holding it */
    protected Map<Integer, Integer> decisionValues = new HashMap<>();

    public EquivalentClass(UniverseInstance instance) {
        this.instance = instance;
    }

    public void addUniverse(UniverseInstance universe) {
        members.add(universe);
        decisionValues.merge(universe.getAttributeValue(0), 1, Integer::sum);
    }

    /**
     * Replaces both containers before re-adding, so the counts restart from zero; on an empty
     * collection the old representative is kept.
     */
    public void setMembers(Collection<UniverseInstance> members) {
        this.members = new ArrayList<>();
        this.decisionValues = new HashMap<>();
        members.forEach(this::addUniverse);
        if (!members.isEmpty()) {
            instance = members.iterator().next();
        }
    }

    public int getUniverseSize() {
        return members.size();
    }

    /**
     * An empty class has no decision values and therefore counts as positive.
     */
    public ClassSetType getType() {
        return ClassSetType.of(decisionValues.size());
    }

    public int getAttributeValue(int attribute) {
        return instance.getAttributeValue(attribute);
    }

    @Override
    public EquivalentClass clone() {
        try {
            EquivalentClass clone = (EquivalentClass) super.clone();
            // Copies the members and counts into new containers, so adding to the clone leaves the
            // original's counts unchanged.
            clone.members = new ArrayList<>(members);
            clone.decisionValues = new HashMap<>(decisionValues);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "EC" + decisionValues + "x" + members.size();
    }
}
