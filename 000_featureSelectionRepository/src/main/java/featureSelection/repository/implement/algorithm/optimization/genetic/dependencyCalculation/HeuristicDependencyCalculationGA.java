package featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA on the heuristic dependency calculations (HDC).
 *
 * @param <Chr> the type of the chromosomes.
 */
public class HeuristicDependencyCalculationGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {

    public HeuristicDependencyCalculationGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-HDC";
    }
}
