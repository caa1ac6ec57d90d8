package featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy;

import featureSelection.repository.frame.support.calculation.featureImportance.entropy.LiangConditionEntropyCalculation;

/** E(D|B) = sum_X sum_Y |Y and X|/|U| * |Y^c - X^c|/|U|. */
public interface DefaultLiangConditionEntropyCalculation extends LiangConditionEntropyCalculation {
}
