/*
 * Checks entropy and symmetric uncertainty on a four-object table with the decision at index 0,
 * each expected value worked by hand in bits.
 */
package featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * SRFS measures on a hand-computed table (decision first): d = (0, 0, 1, 1), a1 = d, a2 = (0, 1, 0, 1),
 * a3 = (0, 0, 0, 1).
 */
class SemisupervisedRepresentativeCalculations4EntropyBasedTest {
    private final List<UniverseInstance> universes = Arrays.asList(
            new UniverseInstance(new int[]{0, 0, 0, 0}, 1), new UniverseInstance(new int[]{0, 0, 1, 0}, 2),
            new UniverseInstance(new int[]{1, 1, 0, 0}, 3), new UniverseInstance(new int[]{1, 1, 1, 1}, 4));
    private final SemisupervisedRepresentativeCalculations4EntropyBased calculation = new SemisupervisedRepresentativeCalculations4EntropyBased();

    @Test
    void symmetricUncertaintyScalesMutualInformationIntoZeroToOne() {
        double decisionEntropy = calculation.entropy(universes, 0);
        // The decision splits the objects two and two, so its entropy is exactly one bit.
        assertEquals(1, decisionEntropy, 1e-12);
        // a1 repeats the decision, so mutual information equals both entropies and SU = 2·1/(1+1)
        // = 1.
        assertEquals(1, calculation.symmetricUncertainty(universes, 1, 0, decisionEntropy), 1e-12);
        // a2 is independent of d: H(a2)=1 and H(a2,d)=2, so mutual information, and with it SU, is
        // 0.
        assertEquals(0, calculation.symmetricUncertainty(universes, 2, 0, decisionEntropy), 1e-12);
        // H(a3) = 0.8113, H(a3, d) = 1.5: SU = 2 (0.8113 + 1 - 1.5) / 1.8113 = 0.3437.
        assertEquals(0.3437, calculation.symmetricUncertainty(universes, 3, 0, decisionEntropy), 1e-4);
        // Over the first two objects a1 and d are constant, so both entropies are 0 and the
        // formula would be 0/0; the expected result there is 0.
        assertEquals(0, calculation.symmetricUncertainty(universes.subList(0, 2), 1, 0, 0), 1e-12);
    }
}
