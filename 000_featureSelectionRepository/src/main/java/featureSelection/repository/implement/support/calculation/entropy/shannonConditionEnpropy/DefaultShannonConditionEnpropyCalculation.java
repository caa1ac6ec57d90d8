package featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy;

import featureSelection.repository.frame.support.calculation.featureImportance.entropy.ShannonConditionEnpropyCalculation;

/** H(D|B) = -sum_X p(X) sum_Y p(Y|X) log p(Y|X). */
public interface DefaultShannonConditionEnpropyCalculation extends ShannonConditionEnpropyCalculation {
}
