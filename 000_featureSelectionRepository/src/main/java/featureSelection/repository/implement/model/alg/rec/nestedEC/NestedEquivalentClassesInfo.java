/*
 * Holds nested equivalence classes keyed by values and reports whether none of them is a boundary
 * class.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class NestedEquivalentClassesInfo<EC extends EquivalentClass> {
    private final Map<IntArrayKey, NestedEquivalentClass<EC>> nestedEquClasses;

    public boolean isEmptyBoundaryClassSetTypeClass() {
        // Also returns true for an empty map, since noneMatch holds on no elements.
        return nestedEquClasses.values().stream().noneMatch(nec -> nec.getType() == ClassSetType.BOUNDARY);
    }
}
