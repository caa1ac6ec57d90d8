package featureSelection.repository.implement.model.alg.rec.nestedEC;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The nested equivalence classes of some attributes, by their value tuple on those attributes.
 *
 * @param <EC> the type of the nested equivalence classes.
 */
@Getter
@AllArgsConstructor
public class NestedEquivalentClassesInfo<EC extends EquivalentClass> {
    private final Map<IntArrayKey, NestedEquivalentClass<EC>> nestedEquClasses;

    /**
     * @return whether no nested class is a boundary one.
     */
    public boolean isEmptyBoundaryClassSetTypeClass() {
        return nestedEquClasses.values().stream().noneMatch(nec -> nec.getType() == ClassSetType.BOUNDARY);
    }
}
