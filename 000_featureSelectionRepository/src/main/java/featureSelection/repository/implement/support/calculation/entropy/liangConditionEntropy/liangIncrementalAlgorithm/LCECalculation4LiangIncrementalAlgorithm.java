/*
 * Liang condition entropy updated for added objects. The previous bare sum is recovered from the
 * given entropy times |U| squared and rounded. Touched classes are replaced by their merged
 * counts, and the total is divided by the enlarged |U| squared.
 */
package featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.liangIncrementalAlgorithm;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.DefaultLiangConditionEntropyCalculation;

public class LCECalculation4LiangIncrementalAlgorithm extends ConditionEntropyCalculation4LiangIncrementalAlgorithm implements DefaultLiangConditionEntropyCalculation {

    public LCECalculation4LiangIncrementalAlgorithm() {
        super(ConditionEntropy.LIANG);
    }
}
