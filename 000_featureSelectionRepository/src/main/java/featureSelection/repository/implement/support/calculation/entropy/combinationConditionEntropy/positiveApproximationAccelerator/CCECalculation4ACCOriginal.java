/*
 * Combination condition entropy over universe instances grouped into equivalent classes by
 * ConditionEntropyCalculation4ACC. Each class contributes |X| C2(|X|) minus the sum of |X&Y|
 * C2(|X&Y|) over its decision values.
 */
package featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.positiveApproximationAccelerator;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4ACC;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.DefaultCombinationConditionEntropyCalculation;

public class CCECalculation4ACCOriginal extends ConditionEntropyCalculation4ACC implements DefaultCombinationConditionEntropyCalculation {

    public CCECalculation4ACCOriginal() {
        super(ConditionEntropy.COMBINATION);
    }
}
