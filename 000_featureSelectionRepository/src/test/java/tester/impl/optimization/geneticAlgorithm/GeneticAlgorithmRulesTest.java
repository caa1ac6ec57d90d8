/*
 * Pins down the GA's building blocks with fixed inputs: one cross traced through a Random whose
 * nextInt returns a chosen value, one mutation run at both ends of its third setting, and the
 * generation loop. The loop runs through the full tester on a one-attribute table, where the best
 * fitness cannot improve, so only the stop rule decides how many generations are recorded under
 * IterationInfos.
 */
package tester.impl.optimization.geneticAlgorithm;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.optimization.genetic.classic.ClassicHashMapAttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaClassicChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitializationParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.RazaRandomMutationParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross.ReverseSequenceChromosomeCross;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.fitness.fitnessValue.FitnessValue4Double;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules the GA rests on: cross and mutation of fixed chromosomes, and the stop rule of the generation
 * loops.
 */
class GeneticAlgorithmRulesTest {

    /** A random source whose nextInt is fixed. */
    private static Random fixed(int value) {
        // Only nextInt(int) is overridden, and it ignores the bound, so the value passed in must
        // lie below any bound the code under test asks for; every other method of Random stays
        // random.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }

    @Test
    void crossExchangesGenesBackwardsFromARandomGeneWrapping() {
        RazaClassicChromosome parent1 = new RazaClassicChromosome(new int[]{1, 1, 1, 1, 1, 1});
        RazaClassicChromosome parent2 = new RazaClassicChromosome(new int[]{0, 0, 0, 0, 0, 0});
        List<RazaClassicChromosome> children =
                new ReverseSequenceChromosomeCross<RazaClassicChromosome, FitnessValue4Double>().cross(parent1, parent2, 3, fixed(1));
        // With nextInt fixed at 1 and 3 genes to exchange, the expected codes show genes 1, 0 and
        // 5 swapped: stepping back from gene 1 past gene 0 wraps round to the last gene.
        assertArrayEquals(new int[]{0, 0, 1, 1, 1, 0}, children.get(0).getCode());
        assertArrayEquals(new int[]{1, 1, 0, 0, 0, 1}, children.get(1).getCode());
        // Attributes are the 1-based positions of the genes set to 1: code {1, 1, 0, 0, 0, 1}
        // gives 1, 2 and 6.
        assertArrayEquals(new int[]{1, 2, 6}, children.get(1).getAttributes());
        // Cross leaves the parents' codes as they were.
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1}, parent1.getCode());
    }

    @Test
    void mutationFlipsTheGenesOfItsAttributesAtItsRate() {
        RazaClassicChromosome chromosome = new RazaClassicChromosome(new int[]{1, 0, 1, 0, 1});
        int[] attributes = {2, 3};
        // The same chromosome is mutated twice: with the third argument 0 nothing flips and mutate
        // returns false, so the second call still starts from {1, 0, 1, 0, 1}.
        assertFalse(new NumericChromosomeRandomMutation(new RazaRandomMutationParameters(RazaClassicChromosome.class, 2, 0, attributes))
                .mutate(chromosome, new Random(0)));
        assertTrue(new NumericChromosomeRandomMutation(new RazaRandomMutationParameters(RazaClassicChromosome.class, 2, 1, attributes))
                .mutate(chromosome, new Random(0)));
        // With the third argument 1, the genes of attributes 2 and 3, at indexes 1 and 2, both
        // flip: 0 becomes 1 and 1 becomes 0.
        assertArrayEquals(new int[]{1, 1, 0, 0, 1}, chromosome.getCode());
    }

    /**
     * Runs the GA tester once and returns how many generation entries it stored under
     * IterationInfos.
     */
    private static int generations(int maxIteration, int maxConvergence) throws Exception {
        // one attribute: every chromosome is the same, so the best never improves after the first generation
        List<UniverseInstance> universes = Arrays.asList(new UniverseInstance(new int[]{0, 1}),
                new UniverseInstance(new int[]{1, 2}), new UniverseInstance(new int[]{0, 1}));
        int[] attributes = {1};
        ReductionParameters<Object, Integer, Object, RazaClassicChromosome, ?> gaParams = new ReductionParameters<>();
        gaParams.setChromosomeLength(1);
        gaParams.setPopulation(4);
        gaParams.setChromosomeSwitchNum(1);
        gaParams.setReserveNum(1);
        gaParams.setIterateNum(maxIteration);
        gaParams.setConvergenceLimit(maxConvergence);
        gaParams.setChromosomeInitAlgorithm(new NumericGeneChromosomeInitialization(
                new NumericGeneChromosomeInitializationParameters(4, 1, attributes, 0.5, RazaClassicChromosome.class)));
        // Third argument 0, as in the mutation test above, so no gene flips between generations.
        gaParams.setMutationAlgorithm(new NumericChromosomeRandomMutation(
                new RazaRandomMutationParameters(RazaClassicChromosome.class, 1, 0, attributes)));
        gaParams.setCrossAlgorithm(new ReverseSequenceChromosomeCross<>());
        gaParams.setReductionAlgorithm(new ClassicHashMapAttributeReductionGA<>(RazaClassicChromosome.class));
        // The seeded Random shared as randomInstance makes every run repeat the same way.
        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes)
                .set(true, "calculationClass", PositiveRegionCalculation4ClassicHashMap.class)
                .set(true, "sigDeviation", 0).set(true, "attributes", attributes)
                .setNonRootParameter("randomInstance", new Random(0))
                .setNonRootParameter("optimizationParamaters", gaParams);
        new GeneticAlgorithmFeatureSelectionTester<>(parameters, false).exec();
        return parameters.<Collection<?>>get("IterationInfos").size();
    }

    @Test
    void generationLoopsStopAtTheMaxIterationOrAfterMaxConvergenceGenerationsWithoutABetterBest() throws Exception {
        // The first generation sets the best, and three more without a better one reach the
        // convergence limit: 1 + 3 = 4 entries, well under the cap of 100.
        assertEquals(4, generations(100, 3));
        // The cap of 2 generations is reached before the convergence limit of 3.
        assertEquals(2, generations(2, 3));
    }
}
