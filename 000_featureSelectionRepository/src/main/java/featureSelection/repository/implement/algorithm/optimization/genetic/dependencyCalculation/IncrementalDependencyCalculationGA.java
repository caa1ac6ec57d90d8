package featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA on the incremental dependency calculations (IDC).
 *
 * @param <Chr> the type of the chromosomes.
 */
public class IncrementalDependencyCalculationGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {

    public IncrementalDependencyCalculationGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-IDC";
    }
}
