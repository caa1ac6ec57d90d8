/*
 * Checks the improved harmony search's two schedules and one generation step on fixed numbers. The
 * pitch adjustment rate is read at iterations 0, 5 and 10 and must rise in equal steps from its
 * minimum to its maximum. The bandwidth, read at the same iterations, must fall by a constant
 * factor from its maximum to its minimum. The generation test builds three ranked harmonies and
 * sets up ReductionParameters with a memory of two and a group of three. It then runs
 * nextSolutions once with pitch adjustment rate 0 and once with rate 1, so notes are either kept
 * or flipped.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicBandWidthAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicPitchAdjustmentRateAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.DefaultFitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.entity.BinaryHarmony;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * The rules the improved harmony search rests on: the pitch adjustment rate and bandwidth schedules, and a
 * generation's harmony memory and improvisation.
 */
class ImprovedHarmonySearchRulesTest {

    @Test
    void pitchAdjustmentRateGrowsLinearlyAndBandWidthShrinksExponentiallyOverTheIterations() {
        // Linear: 0.2 + (0.8 − 0.2) · 5 / 10 = 0.5 at the midpoint; the bound method reference
        // evaluates its constructor once and reuses that instance for all three iterations.
        assertArrayEquals(new double[]{0.2, 0.5, 0.8},
                IntStream.of(0, 5, 10).mapToDouble(new DynamicPitchAdjustmentRateAlgorithm(0.2, 0.8, 10)::rate).toArray(), 1e-12);
        // Geometric: 1 · (0.01 / 1)^(5/10) = 0.1 halfway, so each half of the run divides the
        // bandwidth by ten; the constructor takes the minimum first.
        assertArrayEquals(new double[]{1, 0.1, 0.01},
                IntStream.of(0, 5, 10).mapToDouble(new DynamicBandWidthAlgorithm(0.01, 1, 10)::bandWidth).toArray(), 1e-12);
    }

    /**
     * The memory is the best "harmony memory size" harmonies; with consideration rate 1 every note of a new
     * harmony comes from the memory, flipped when pitch-adjusted with bandwidth 1 (rate 1 after the first
     * generation), kept when the rate is 0.
     */
    @Test
    void nextGenerationKeepsTheBestHarmoniesAndImprovisesFromThem() {
        int[] attributes = {2, 4, 6, 8};
        // Each harmony's first note doubles as its evaluated value (1, 1, 0), so the list is
        // already best first, and the two leading harmonies carry the same notes {1, 0, 1, 0}.
        List<EvaluatedSolution<BinaryHarmony>> ranked = Arrays.asList(new int[][]{{1, 0, 1, 0}, {1, 0, 1, 0}, {0, 1, 0, 1}}).stream()
                .map(notes -> new EvaluatedSolution<>(new BinaryHarmony(attributes, notes), null, notes[0], true)).collect(Collectors.toList());
        ReductionParameters<BinaryHarmony, ?> parameters = new ReductionParameters<>();
        parameters.setAttributes(attributes);
        parameters.setHarmonyMemorySize(2);
        parameters.setGroupSize(3);
        parameters.setHarmonyMemoryConsiderationRate(1);
        // The raw Class cast lets DefaultFitness be set where the parameter's generic type would
        // not accept it directly.
        parameters.setFitnessClass((Class) DefaultFitness.class);
        // Minimum and maximum both 1 make the bandwidth 1 at every generation.
        parameters.setBwAlg(new DynamicBandWidthAlgorithm(1, 1, 1));
        for (double rate : new double[]{0, 1}) {
            // Reset for each rate so both runs start from the same generation.
            parameters.setGeneration(0);
            // Equal minimum and maximum keep the rate fixed at 0 or 1 whatever the generation.
            parameters.setParAlg(new DynamicPitchAdjustmentRateAlgorithm(rate, rate, 1));
            // A fresh Random(0) per run makes both runs draw the same sequence, so only the rate
            // differs between them.
            List<BinaryHarmony> next = parameters.nextSolutions(ranked, new Random(0));
            // Two memory harmonies plus a group of three improvised ones.
            assertEquals(5, next.size());
            // The second kept harmony is the second ranked one; the third, {0, 1, 0, 1}, falls
            // outside the memory size of 2.
            assertEquals(ranked.get(1).getSolution(), next.get(1));
            for (BinaryHarmony harmony : next.subList(2, 5)) {
                // With both memory harmonies {1, 0, 1, 0}, every considered note follows that
                // pattern: kept, it selects attributes 2 and 6; flipped by pitch adjustment to {0,
                // 1, 0, 1}, it selects 4 and 8.
                assertArrayEquals(rate == 0 ? new int[]{2, 6} : new int[]{4, 8}, harmony.getAttributes());
            }
        }
    }
}
