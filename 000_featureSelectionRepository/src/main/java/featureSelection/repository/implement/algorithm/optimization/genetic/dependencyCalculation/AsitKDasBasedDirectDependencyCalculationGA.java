/*
 * Direct-dependency-calculation genetic variant reporting "GA-AsitKDas-DDC". Apart from forwarding
 * the chromosome class, it also implements AsitKDasStrategy, and that is its only difference from
 * the plain DDC variant.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class AsitKDasBasedDirectDependencyCalculationGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> implements AsitKDasStrategy {

    public AsitKDasBasedDirectDependencyCalculationGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-AsitKDas-DDC";
    }
}
