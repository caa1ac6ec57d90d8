package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA by IP-REC, partitions made by attribute groups of a dynamic size.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class DynamicGroupIncrementalPartitionRoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends IncrementalPartitionRoughEquivalentClassBasedGA<Chr>
        implements DynamicBasedIPRoughEquivalentClassBasedOptimization {

    public DynamicGroupIncrementalPartitionRoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        return "GA-IP-REC(Dynamic)";
    }
}
