/*
 * Combination condition entropy updated for added objects. The parent recovers the previous bare
 * sum from the given entropy, rounding it because COMBINATION sums are whole numbers. It swaps
 * each touched class's old share for its merged share and divides by |U| C2(|U|) of the enlarged
 * universe.
 */
package featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.liangIncrementalAlgorithm;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.DefaultCombinationConditionEntropyCalculation;

public class CCECalculation4LiangIncrementalAlgorithm extends ConditionEntropyCalculation4LiangIncrementalAlgorithm implements DefaultCombinationConditionEntropyCalculation {

    public CCECalculation4LiangIncrementalAlgorithm() {
        super(ConditionEntropy.COMBINATION);
    }
}
