/*
 * Liang condition entropy over nested equivalent classes built by
 * ConditionEntropyCalculation4IDREC. Each class adds |X&Y| times (|X| - |X&Y|) per decision, and
 * the total is divided by |U| squared.
 */
package featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.DefaultLiangConditionEntropyCalculation;

public class LCECalculation4IDREC extends ConditionEntropyCalculation4IDREC implements DefaultLiangConditionEntropyCalculation {

    public LCECalculation4IDREC() {
        super(ConditionEntropy.LIANG);
    }
}
