package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A candidate attribute of the I-NEC significant attribute seeking loop: its significance (the positive region
 * of the reduct with it) and the number of groups (nested equivalence classes) the reduct with it makes.
 */
@Getter
@AllArgsConstructor
public class SignificantAttribute {
    private final int attribute;
    private final double significance;
    private final int groupNumber;
}
