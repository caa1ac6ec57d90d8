/*
 * Combination condition entropy over equivalent classes split into nested classes by
 * ConditionEntropyCalculation4IDREC. The summed class shares are divided by |U| C2(|U|), where |U|
 * is the number of counted objects unless args[0] gives the size.
 */
package featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.DefaultCombinationConditionEntropyCalculation;

public class CCECalculation4IDREC extends ConditionEntropyCalculation4IDREC implements DefaultCombinationConditionEntropyCalculation {

    public CCECalculation4IDREC() {
        super(ConditionEntropy.COMBINATION);
    }
}
