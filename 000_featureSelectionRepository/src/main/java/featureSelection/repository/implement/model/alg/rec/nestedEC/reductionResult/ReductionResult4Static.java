/*
 * Holds a static reduction result: the nested equivalence classes with the reduct and its measure.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.result.ReductionResult;

import java.util.Collection;

public class ReductionResult4Static<Reduct, Sig> extends ReductionResult<Collection<NestedEquivalentClass<EquivalentClass>>, Reduct, Sig> {

    public ReductionResult4Static(Collection<NestedEquivalentClass<EquivalentClass>> nestedEquClasses, Reduct reduct, Sig reductSig) {
        super(nestedEquClasses, reduct, reductSig);
    }

    /**
     * Returns, under a typed name, the wrapped instances given to the constructor.
     */
    public Collection<NestedEquivalentClass<EquivalentClass>> getNestedEquClasses() {
        return getWrappedInstances();
    }
}
