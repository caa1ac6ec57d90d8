/*
 * Shannon condition entropy over nested equivalent classes built by
 * ConditionEntropyCalculation4IDREC. Each class adds -|X&Y| log2(|X&Y|/|X|) per decision value,
 * and the total is divided by |U|.
 */
package featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.roughEquivalentClassBased.extension.IncrementalDecision;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.DefaultShannonConditionEnpropyCalculation;

public class SCECalculation4IDREC extends ConditionEntropyCalculation4IDREC implements DefaultShannonConditionEnpropyCalculation {

    public SCECalculation4IDREC() {
        super(ConditionEntropy.SHANNON);
    }
}
