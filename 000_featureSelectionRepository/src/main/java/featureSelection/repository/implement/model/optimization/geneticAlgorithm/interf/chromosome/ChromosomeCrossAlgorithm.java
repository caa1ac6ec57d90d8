/*
 * Declares genetic-algorithm crossover: two parent chromosomes, a switch count and a random source
 * produce a list of offspring chromosomes of the same type.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;

import java.util.List;
import java.util.Random;

public interface ChromosomeCrossAlgorithm<Chr extends Chromosome<?>, FValue extends FitnessValue<?>> {
    /**
     * The returned list holds the offspring; switchNum is handed to the implementation unchanged.
     */
    List<Chr> cross(Chr parent1, Chr parent2, int switchNum, Random random);
}
