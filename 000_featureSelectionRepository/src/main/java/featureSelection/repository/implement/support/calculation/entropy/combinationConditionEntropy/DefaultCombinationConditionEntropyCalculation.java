package featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy;

import featureSelection.repository.frame.support.calculation.featureImportance.entropy.CombinationConditionEntropyCalculation;

/** CE(D|B) = sum_X (|X|/|U| C2(|X|)/C2(|U|) - sum_Y |X and Y|/|U| C2(|X and Y|)/C2(|U|)). */
public interface DefaultCombinationConditionEntropyCalculation extends CombinationConditionEntropyCalculation {
}
