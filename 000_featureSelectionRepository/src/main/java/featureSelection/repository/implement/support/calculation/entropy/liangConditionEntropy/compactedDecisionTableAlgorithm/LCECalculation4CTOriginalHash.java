/*
 * Liang condition entropy over compacted decision rows. Each class adds |X&Y| times (|X| - |X&Y|)
 * per decision, so counts {2, 1} add 2*1 + 1*2 = 4. The total is then divided by |U| squared.
 */
package featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.compactedDecisionTableAlgorithm;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4CT;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.DefaultLiangConditionEntropyCalculation;

public class LCECalculation4CTOriginalHash extends ConditionEntropyCalculation4CT implements DefaultLiangConditionEntropyCalculation {

    public LCECalculation4CTOriginalHash() {
        super(ConditionEntropy.LIANG);
    }
}
