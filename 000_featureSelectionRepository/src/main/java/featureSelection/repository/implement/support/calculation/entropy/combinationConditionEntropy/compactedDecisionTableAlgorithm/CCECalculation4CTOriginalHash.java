package featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.compactedDecisionTableAlgorithm;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4CT;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.DefaultCombinationConditionEntropyCalculation;

/**
 * The combination conditional entropy of a compacted decision table (CT).
 */
public class CCECalculation4CTOriginalHash extends ConditionEntropyCalculation4CT implements DefaultCombinationConditionEntropyCalculation {

    public CCECalculation4CTOriginalHash() {
        super(ConditionEntropy.COMBINATION);
    }
}
