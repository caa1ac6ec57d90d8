package featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.result.ReductionResult;

import java.util.Collection;

/**
 * The result of a reduction of streaming data: the reduct, its measure, and the equivalence classes of all
 * objects so far, to merge the next objects into.
 *
 * @param <Sig> the type of the measure.
 */
public class ReductionResult4Streaming<Sig extends Number> extends ReductionResult<Collection<EquivalentClass>, int[], Sig> {

    public ReductionResult4Streaming(Collection<EquivalentClass> newEquClasses, int[] reduct, Sig reductSig) {
        super(newEquClasses, reduct, reductSig);
    }

    public Collection<EquivalentClass> getNewEquClasses() {
        return getWrappedInstances();
    }
}
