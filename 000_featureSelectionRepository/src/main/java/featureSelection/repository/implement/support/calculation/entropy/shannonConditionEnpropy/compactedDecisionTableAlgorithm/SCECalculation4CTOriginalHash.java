/*
 * Shannon condition entropy over compacted decision rows. Each class adds -|X&Y| log2(|X&Y|/|X|)
 * per decision, so counts {1, 1} add 2. The total is then divided by |U|.
 */
package featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.compactedDecisionTableAlgorithm;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4CT;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.DefaultShannonConditionEnpropyCalculation;

public class SCECalculation4CTOriginalHash extends ConditionEntropyCalculation4CT implements DefaultShannonConditionEnpropyCalculation {

    public SCECalculation4CTOriginalHash() {
        super(ConditionEntropy.SHANNON);
    }
}
