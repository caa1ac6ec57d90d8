/*
 * Shannon condition entropy updated for added objects. The previous bare sum is the given entropy
 * times the previous |U|, left unrounded because SHANNON sums are not whole. Merged classes
 * replace touched ones, and the total is divided by the enlarged |U|.
 */
package featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.liangIncrementalAlgorithm;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.DefaultShannonConditionEnpropyCalculation;

public class SCECalculation4LiangIncrementalAlgorithm extends ConditionEntropyCalculation4LiangIncrementalAlgorithm implements DefaultShannonConditionEnpropyCalculation {

    public SCECalculation4LiangIncrementalAlgorithm() {
        super(ConditionEntropy.SHANNON);
    }
}
