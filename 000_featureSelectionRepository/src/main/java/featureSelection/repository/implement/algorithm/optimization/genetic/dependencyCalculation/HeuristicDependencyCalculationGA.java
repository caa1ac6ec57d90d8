/*
 * Heuristic-dependency-calculation genetic variant that only forwards the chromosome class to its
 * base and reports "GA-HDC" as its short name.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class HeuristicDependencyCalculationGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {

    public HeuristicDependencyCalculationGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-HDC";
    }
}
