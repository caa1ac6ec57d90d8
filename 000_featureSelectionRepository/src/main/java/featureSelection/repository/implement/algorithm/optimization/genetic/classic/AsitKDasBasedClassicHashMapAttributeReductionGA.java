package featureSelection.repository.implement.algorithm.optimization.genetic.classic;

import featureSelection.repository.frame.support.algStrategy.AsitKDasStrategy;
import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA of Asit K Das' incremental feature selection on the classic hash-map calculations: the fitness is the Asit K Das fitness of the attributes.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class AsitKDasBasedClassicHashMapAttributeReductionGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> implements AsitKDasStrategy {

    public AsitKDasBasedClassicHashMapAttributeReductionGA(Class<Chr> chromosomeClass) {
        super(chromosomeClass);
    }

    @Override
    public String shortName() {
        return "GA-AsitKDas-Classic(Hash)";
    }
}
