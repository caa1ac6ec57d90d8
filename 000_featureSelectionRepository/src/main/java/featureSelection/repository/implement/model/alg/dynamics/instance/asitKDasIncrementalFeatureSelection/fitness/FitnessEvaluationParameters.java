package featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FitnessEvaluationParameters {
    /** How many changes from the previous reduct (attributes added or dropped) are free of charge. */
    private final int k;
    /** The charge for each change beyond k. */
    private final double z;
    /** The weight of the dependency against the size. */
    private final double w;
}
