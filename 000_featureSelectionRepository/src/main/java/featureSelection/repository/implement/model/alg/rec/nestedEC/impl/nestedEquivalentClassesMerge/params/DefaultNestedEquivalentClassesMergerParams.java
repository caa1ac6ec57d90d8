package featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.params;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;

import java.util.Map;

import lombok.Data;

/**
 * Merge parameters: the attributes the nested classes are of (the previous reduct), its measure on the previous
 * objects, and the merged nested classes once merged.
 *
 * @param <Sig> the type of the measure.
 */
@Data
public class DefaultNestedEquivalentClassesMergerParams<Sig extends Number> implements NestedEquivalentClassesMergerParameters {
    private final int[] attributes;
    private final Sig previousSig;
    private Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> nestedEquClasses;
}
