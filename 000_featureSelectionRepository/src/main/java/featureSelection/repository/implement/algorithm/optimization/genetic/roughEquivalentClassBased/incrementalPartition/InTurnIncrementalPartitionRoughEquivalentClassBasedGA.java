package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA by IP-REC, partitions made by one attribute at a time.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class InTurnIncrementalPartitionRoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends IncrementalPartitionRoughEquivalentClassBasedGA<Chr>
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        return "GA-IP-REC(In-turn)";
    }
}
