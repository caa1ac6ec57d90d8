package featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.positiveApproximationAccelerator;

import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropy;
import featureSelection.repository.implement.support.calculation.entropy.ConditionEntropyCalculation4ACC;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.DefaultLiangConditionEntropyCalculation;

/**
 * Liang's conditional entropy of universe instances, for the positive approximation accelerator (ACC).
 */
public class LCECalculation4ACCOriginal extends ConditionEntropyCalculation4ACC implements DefaultLiangConditionEntropyCalculation {

    public LCECalculation4ACCOriginal() {
        super(ConditionEntropy.LIANG);
    }
}
