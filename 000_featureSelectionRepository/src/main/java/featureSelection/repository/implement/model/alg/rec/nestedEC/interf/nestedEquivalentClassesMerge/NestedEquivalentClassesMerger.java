/*
 * Merges new equivalence classes into existing nested ones. Call parameters first to build the
 * per-run parameter object, then pass it to merge with the previous map and the new classes.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;

import java.util.Collection;
import java.util.Map;

public interface NestedEquivalentClassesMerger<Params extends NestedEquivalentClassesMergerParameters, EC extends EquivalentClass> {
    Params parameters(int[] attributes, Number previousSig);

    /** The previous nested classes are changed in place. */
    Map<IntArrayKey, NestedEquivalentClass<EC>> merge(Params params, Map<IntArrayKey, NestedEquivalentClass<EC>> previous,
                                                      Collection<EC> newEquClasses);
}
