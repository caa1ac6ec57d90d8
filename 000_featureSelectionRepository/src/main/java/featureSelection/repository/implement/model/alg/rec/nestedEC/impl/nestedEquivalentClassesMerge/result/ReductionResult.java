package featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.result;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A reduct, its measure, and the classes the reduction leaves (e.g. the nested classes of the reduct).
 *
 * @param <Wrapped> the type of the classes left.
 * @param <Reduct>  the type of the reduct.
 * @param <Sig>     the type of the measure.
 */
@Getter
@AllArgsConstructor
public class ReductionResult<Wrapped, Reduct, Sig> {
    private final Wrapped wrappedInstances;
    private final Reduct reduct;
    private final Sig reductSig;
}
