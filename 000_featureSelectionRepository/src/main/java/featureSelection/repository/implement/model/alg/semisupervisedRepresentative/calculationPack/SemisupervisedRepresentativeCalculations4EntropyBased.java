package featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;

/**
 * The entropy-based measures of semi-supervised representative feature selection (SRFS): the Shannon entropy
 * of attribute values, and the symmetric uncertainty {@code SU(a, b) = 2 I(a; b) / (H(a) + H(b))}, the mutual
 * information of two attributes scaled into [0, 1]. It is the relevance of a feature to the decision
 * (attribute 0, on labeled objects) and the redundancy of two features (on all objects).
 */
public class SemisupervisedRepresentativeCalculations4EntropyBased {

    /**
     * @return the joint entropy, in bits, of the universes' values on the attributes.
     */
    public double entropy(Collection<UniverseInstance> universes, int... attributes) {
        double entropy = 0;
        for (List<UniverseInstance> equClass : UniverseUtil.partition(universes, attributes).values()) {
            double p = (double) equClass.size() / universes.size();
            entropy -= p * Math.log(p) / Math.log(2);
        }
        return entropy;
    }

    /**
     * @param entropyB the entropy of {@code b} over the universes.
     * @return the symmetric uncertainty of attributes {@code a} and {@code b} over the universes; 0 when both
     * are constant.
     */
    public double symmetricUncertainty(Collection<UniverseInstance> universes, int a, int b, double entropyB) {
        double entropySum = entropy(universes, a) + entropyB;
        return entropySum == 0 ? 0 : 2 * (entropySum - entropy(universes, a, b)) / entropySum;
    }
}
