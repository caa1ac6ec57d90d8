package featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;

/**
 * Semi-supervised representative feature selection (SRFS): the symmetric uncertainty
 * {@code SU(a, b) = 2 I(a; b) / (H(a) + H(b))} is the relevance of a feature to the decision (attribute 0, on
 * labeled objects) and the redundancy of two features (on all objects).
 */
public class SemisupervisedRepresentativeCalculations4EntropyBased {
    public double entropy(Collection<UniverseInstance> universes, int... attributes) {
        double entropy = 0;
        for (List<UniverseInstance> equClass : UniverseUtil.partition(universes, attributes).values()) {
            double p = (double) equClass.size() / universes.size();
            entropy -= p * Math.log(p) / Math.log(2);
        }
        return entropy;
    }

    public double symmetricUncertainty(Collection<UniverseInstance> universes, int a, int b, double entropyB) {
        double entropySum = entropy(universes, a) + entropyB;
        return entropySum == 0 ? 0 : 2 * (entropySum - entropy(universes, a, b)) / entropySum;
    }
}
