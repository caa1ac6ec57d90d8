package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;

import java.util.List;
import java.util.Random;

/**
 * Crosses two chromosomes into children.
 *
 * @param <Chr>    the type of the chromosomes.
 * @param <FValue> the type of their fitness.
 */
public interface ChromosomeCrossAlgorithm<Chr extends Chromosome<?>, FValue extends FitnessValue<?>> {
    /**
     * @param switchNum how many genes the parents exchange.
     * @return the children; the parents are left as they are.
     */
    List<Chr> cross(Chr parent1, Chr parent2, int switchNum, Random random);
}
