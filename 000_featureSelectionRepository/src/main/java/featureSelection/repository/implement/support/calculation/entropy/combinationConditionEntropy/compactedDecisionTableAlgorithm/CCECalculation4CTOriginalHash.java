/*
 * Combination condition entropy over compacted decision rows. ConditionEntropyCalculation4CT
 * groups the rows by attribute values, and ConditionEntropy.COMBINATION turns each class's counts
 * into a share. The summed shares are divided by |U| times C2(|U|).
 */
package featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.compactedDecisionTableAlgorithm;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4CT;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.DefaultCombinationConditionEntropyCalculation;

public class CCECalculation4CTOriginalHash extends ConditionEntropyCalculation4CT implements DefaultCombinationConditionEntropyCalculation {

    public CCECalculation4CTOriginalHash() {
        super(ConditionEntropy.COMBINATION);
    }
}
