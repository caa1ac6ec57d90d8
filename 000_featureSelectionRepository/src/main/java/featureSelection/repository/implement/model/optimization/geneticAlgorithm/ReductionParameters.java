/*
 * Holds the genetic-algorithm settings and steps and exposes them through
 * SolutionSearchParameters. initialSolutions delegates to the chromosome initialisation.
 * nextSolutions keeps the top reserveNum ranked chromosomes, then fills the population with
 * mutated children of tournament-picked parents. The remaining methods map fields to the search
 * loop's iteration, convergence, fitness and distinct-best limits.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.frame.model.optimization.SolutionSearchParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.ChromosomeCrossAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Data;

@Data
public class ReductionParameters<Cal, Sig, Item, Chr extends Chromosome<?>, FValue extends FitnessValue<?>>
        implements SolutionSearchParameters<Chr> {
    private int chromosomeLength;
    private Integer population;
    private int chromosomeSwitchNum;
    private int reserveNum;
    private int iterateNum;
    private int convergenceLimit;
    private FValue maxFitness;
    private Integer maxDistinctBestFitness;
    private boolean singleSolutionOnly;
    private NumericGeneChromosomeInitialization chromosomeInitAlgorithm;
    private NumericChromosomeRandomMutation mutationAlgorithm;
    private ChromosomeCrossAlgorithm<Chr, FValue> crossAlgorithm;
    @SuppressWarnings("rawtypes")
    private ReductionAlgorithm reductionAlgorithm;

    @Override
    public ReductionAlgorithm<?> getOptimizationAlgorithm() {
        return reductionAlgorithm;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ReductionParameters<Cal, Sig, Item, Chr, FValue> clone() throws CloneNotSupportedException {
        // super.clone copies field references, so the copy shares the algorithm objects and
        // maxFitness with this one.
        return (ReductionParameters<Cal, Sig, Item, Chr, FValue>) super.clone();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Chr> initialSolutions(Random random) {
        try {
            // The double cast retypes the initialiser's List<Chromosome<int[]>>; the elements are
            // of whatever class the initialisation parameters name.
            return (List<Chr>) (List<?>) chromosomeInitAlgorithm.initialize(random);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Chr> nextSolutions(List<EvaluatedSolution<Chr>> ranked, Random random) {
        List<Chr> next = new ArrayList<>(population);
        // Elites are copied by reference in rank order, capped by the ranked size.
        for (int i = 0; i < Math.min(reserveNum, ranked.size()); i++) {
            next.add(ranked.get(i).getSolution());
        }
        // Children are mutated in place and any surplus is dropped: with a cross returning two
        // children, population 11 and 2 elites leave 9 slots, filled by 5 crosses with the last
        // child discarded.
        while (next.size() < population) {
            for (Chr child : crossAlgorithm.cross(tournament(ranked, random), tournament(ranked, random),
                    chromosomeSwitchNum, random)) {
                mutationAlgorithm.mutate((Chromosome<int[]>) child, random);
                if (next.size() < population) {
                    next.add(child);
                }
            }
        }
        return next;
    }

    private Chr tournament(List<EvaluatedSolution<Chr>> ranked, Random random) {
        // Taking the smaller of two uniform indices favours the front of the ranked list, which is
        // treated as best first: with 10 entries, index 0 is picked 19% of the time against 1% for
        // index 9.
        return ranked.get(Math.min(random.nextInt(ranked.size()), random.nextInt(ranked.size()))).getSolution();
    }

    @Override
    public int[] attributesOf(Chr chromosome) {
        return chromosome.getAttributes();
    }

    @Override
    public int maxIteration() {
        return iterateNum;
    }

    @Override
    public int maxConvergence() {
        return convergenceLimit;
    }

    @Override
    public Number fitnessLimit() {
        // Null when no maximum fitness is set, otherwise its wrapped value cast to Number.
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
