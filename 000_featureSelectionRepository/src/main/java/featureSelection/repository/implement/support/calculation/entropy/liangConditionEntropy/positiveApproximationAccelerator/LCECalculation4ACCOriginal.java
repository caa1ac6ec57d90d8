/*
 * Liang condition entropy over universe instances grouped into equivalent classes by
 * ConditionEntropyCalculation4ACC. Each class adds |X&Y| times (|X| - |X&Y|) per decision, and the
 * total is divided by |U| squared.
 */
package featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.positiveApproximationAccelerator;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4ACC;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.DefaultLiangConditionEntropyCalculation;

public class LCECalculation4ACCOriginal extends ConditionEntropyCalculation4ACC implements DefaultLiangConditionEntropyCalculation {

    public LCECalculation4ACCOriginal() {
        super(ConditionEntropy.LIANG);
    }
}
