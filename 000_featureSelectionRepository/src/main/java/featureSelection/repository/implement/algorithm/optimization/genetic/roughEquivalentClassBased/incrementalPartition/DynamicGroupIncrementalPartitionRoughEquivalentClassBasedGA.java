/*
 * Dynamic-group incremental-partition genetic variant reporting "GA-IP-REC(Dynamic)". It forwards
 * the chromosome class and universe size to its base. As a
 * DynamicBasedIPRoughEquivalentClassBasedOptimization, its partitionStrategy defaults to the
 * strategy stored through setIncPartitionAttributeProcessStrategy rather than a new in-turn one.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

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
