/*
 * Genetic-algorithm variant for incremental-partition rough equivalent classes under the in-turn
 * label; it adds no state or logic beyond its parent's fields.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class InTurnIncrementalPartitionRoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends IncrementalPartitionRoughEquivalentClassBasedGA<Chr>
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {

    public InTurnIncrementalPartitionRoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        // The label is the only thing this class adds, and its constructor just forwards the
        // chromosome class and universe size.
        return "GA-IP-REC(In-turn)";
    }
}
