/*
 * An immutable generic holder for wrapped instances, a reduct and that reduct's significance, set
 * once through Lombok's all-args constructor.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.result;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ReductionResult<Wrapped, Reduct, Sig> {
    private final Wrapped wrappedInstances;
    private final Reduct reduct;
    private final Sig reductSig;
}
