/*
 * Holds a streaming reduction result: the new equivalence classes with an attribute-array reduct
 * and its numeric measure. getNewEquClasses returns the wrapped collection.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.result.ReductionResult;

import java.util.Collection;

public class ReductionResult4Streaming<Sig extends Number> extends ReductionResult<Collection<EquivalentClass>, int[], Sig> {

    public ReductionResult4Streaming(Collection<EquivalentClass> newEquClasses, int[] reduct, Sig reductSig) {
        super(newEquClasses, reduct, reductSig);
    }

    public Collection<EquivalentClass> getNewEquClasses() {
        return getWrappedInstances();
    }
}
