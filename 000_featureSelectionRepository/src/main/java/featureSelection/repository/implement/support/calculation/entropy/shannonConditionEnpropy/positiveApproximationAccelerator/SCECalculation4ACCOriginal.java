/*
 * Shannon condition entropy over universe instances grouped into equivalent classes by
 * ConditionEntropyCalculation4ACC. Each class adds -|X&Y| log2(|X&Y|/|X|) per decision, and the
 * total is divided by |U|.
 */
package featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.positiveApproximationAccelerator;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4ACC;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.DefaultShannonConditionEnpropyCalculation;

public class SCECalculation4ACCOriginal extends ConditionEntropyCalculation4ACC implements DefaultShannonConditionEnpropyCalculation {

    public SCECalculation4ACCOriginal() {
        super(ConditionEntropy.SHANNON);
    }
}
