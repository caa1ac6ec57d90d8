/*
 * Merges newly arrived equivalence classes into the previous nested classes. Each new class goes
 * under the nested class keyed by its instance's values on the given attributes. Within that, it
 * is merged under the key of all its condition values. The parameters carry the attributes and the
 * previous measure, and receive the merged map afterwards.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.params.DefaultNestedEquivalentClassesMergerParams;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.Map;

public class DefaultNestedEquivalentClassesMerger<Sig extends Number>
        implements NestedEquivalentClassesMerger<DefaultNestedEquivalentClassesMergerParams<Sig>, EquivalentClass> {

    @SuppressWarnings("unchecked")
    @Override
    public DefaultNestedEquivalentClassesMergerParams<Sig> parameters(int[] attributes, Number previousSig) {
        // The unchecked cast is not checked at run time; a value that is not a Sig fails later,
        // where it is read as Sig.
        return new DefaultNestedEquivalentClassesMergerParams<>(attributes, (Sig) previousSig);
    }

    @Override
    public Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> merge(
            DefaultNestedEquivalentClassesMergerParams<Sig> params,
            Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previous, Collection<EquivalentClass> newEquClasses) {
        for (EquivalentClass equClass : newEquClasses) {
            // A missing nested class is created empty. How an existing condition-value key is
            // handled is left to NestedEquivalentClass.merge.
            previous.computeIfAbsent(new IntArrayKey(UniverseUtil.values(equClass.getInstance(), params.getAttributes())),
                            k -> new NestedEquivalentClass<>())
                    .merge(new IntArrayKey(equClass.getInstance().getConditionAttributeValues()), equClass);
        }
        // The same map object is changed in place, stored and returned, so later changes to it
        // show through the parameters too.
        params.setNestedEquClasses(previous);
        return previous;
    }
}
