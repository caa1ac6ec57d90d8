/*
 * Supplies an improved harmony search with its settings and builds each round of candidate binary
 * harmonies. initialSolutions resets generation and draws the first harmony memory through
 * harmonyInitializationAlg. Each nextSolutions call then increments generation, keeps the leading
 * harmonyMemorySize ranked harmonies as memory, and composes groupSize new harmonies from memory
 * notes, pitch adjustment and random bits. The pitch adjustment rate and bandwidth depend on
 * generation, so initialSolutions has to run before the first nextSolutions. The remaining
 * overrides expose iteration, convergence, fitness and distinct-best limits to the search
 * framework, and clone is the shallow Object.clone, so copies share arrays and algorithm objects.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.frame.model.optimization.SolutionSearchParameters;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicBandWidthAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicPitchAdjustmentRateAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.code.BinaryHarmonyInitialization;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.Fitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Data;

@Data
public class ReductionParameters<Hrmny extends Harmony<?>, FValue extends FitnessValue<?>>
        implements SolutionSearchParameters<Hrmny> {
    private int[] attributes;
    private int iteration;
    private int groupSize;
    private int harmonyMemorySize;
    private double harmonyMemoryConsiderationRate;
    private int convergence;
    private FValue maxFitness;
    private Integer maxDistinctBestFitness;
    private boolean singleSolutionOnly;
    /** How the harmony memory holds a harmony with its fitness; built with (harmony, measure). */
    private Class<? extends Fitness<FValue>> fitnessClass;
    private DynamicPitchAdjustmentRateAlgorithm parAlg;
    private DynamicBandWidthAlgorithm bwAlg;
    private BinaryHarmonyInitialization harmonyInitializationAlg;
    private ReductionAlgorithm redAlg;
    /**
     * Round counter: 0 after initialSolutions and 1 on the first nextSolutions call; it feeds
     * parAlg and bwAlg.
     */
    private int generation;

    @Override
    public ReductionAlgorithm getOptimizationAlgorithm() {
        return redAlg;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ReductionParameters<Hrmny, FValue> clone() throws CloneNotSupportedException {
        return (ReductionParameters<Hrmny, FValue>) super.clone();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Hrmny> initialSolutions(Random random) {
        generation = 0;
        // The initializer returns BinaryHarmony instances, and the double cast through List<?>
        // retypes them as Hrmny. The new ArrayList keeps later changes to the returned list away
        // from the initializer's list.
        return new ArrayList<>((List<Hrmny>) (List<?>) harmonyInitializationAlg.initialize(attributes, harmonyMemorySize, random));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Hrmny> nextSolutions(List<EvaluatedSolution<Hrmny>> ranked, Random random) {
        generation++;
        List<Fitness<FValue>> memory = new ArrayList<>(harmonyMemorySize);
        List<Hrmny> next = new ArrayList<>(harmonyMemorySize + groupSize);
        // Only the first min(harmonyMemorySize, ranked.size()) entries become memory; with a
        // memory size of 5 and 3 ranked entries, 3 are kept and next ends with 3 + groupSize
        // harmonies.
        for (EvaluatedSolution<Hrmny> solution : ranked.subList(0, Math.min(harmonyMemorySize, ranked.size()))) {
            try {
                // fitnessClass needs a public (Harmony, Number) constructor; any reflective
                // failure is rethrown as IllegalStateException.
                memory.add(fitnessClass.getConstructor(Harmony.class, Number.class).newInstance(solution.getSolution(), solution.getFitness()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Memory harmonies are carried unchanged into the next population, so the leading
            // solutions are never lost between rounds.
            next.add(solution.getSolution());
        }
        // Computed once per round and shared by every new harmony of the round.
        double rate = parAlg.rate(generation);
        double bandWidth = bwAlg.bandWidth(generation);
        for (int h = 0; h < groupSize; h++) {
            int[] notes = new int[attributes.length];
            for (int i = 0; i < notes.length; i++) {
                // Each note comes from memory with probability harmonyMemoryConsiderationRate;
                // memory must then be non-empty, because nextInt(0) throws
                // IllegalArgumentException.
                if (random.nextDouble() < harmonyMemoryConsiderationRate) {
                    // Copies note i of a randomly chosen memory harmony, whose code must be an
                    // int[] at least attributes.length long.
                    notes[i] = ((int[]) memory.get(random.nextInt(memory.size())).getHarmony().getCode())[i];
                    // A note flips only when both draws pass, so the flip chance is rate ×
                    // bandWidth; for example, 0.5 × 0.2 gives 0.1.
                    if (random.nextDouble() < rate && random.nextDouble() < bandWidth) {
                        notes[i] ^= 1;
                    }
                } else {
                    // Outside memory consideration the note is a fair random 0 or 1.
                    notes[i] = random.nextInt(2);
                }
            }
            // harmony() turns an all-zero note array into one with a single random 1 before
            // wrapping it.
            next.add((Hrmny) BinaryHarmonyInitialization.harmony(attributes, notes, random));
        }
        return next;
    }

    @Override
    public int[] attributesOf(Hrmny harmony) {
        return harmony.getAttributes();
    }

    @Override
    public int maxIteration() {
        return iteration;
    }

    @Override
    public int maxConvergence() {
        return convergence;
    }

    @Override
    public Number fitnessLimit() {
        // Returns null when no maxFitness is set; otherwise the wrapped value must be a Number.
        return maxFitness == null ? null : (Number) maxFitness.getValue();
    }

    @Override
    public Integer distinctBestLimit() {
        return maxDistinctBestFitness;
    }

    @Override
    public boolean singleSolution() {
        return singleSolutionOnly;
    }
}
