/*
 * Bundles parameters for the default merger. The attributes and previous measure are fixed at
 * creation, and the merged nested classes are set after merging.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.params;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;

import java.util.Map;

import lombok.Data;

@Data
public class DefaultNestedEquivalentClassesMergerParams<Sig extends Number> implements NestedEquivalentClassesMergerParameters {
    private final int[] attributes;
    private final Sig previousSig;
    /**
     * Null until merge stores its result.
     */
    private Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> nestedEquClasses;
}
