/*
 * Holds the configuration an incremental-partition rough equivalent class genetic algorithm
 * carries: a strategy class and capacity calculator used for inspection, plus a strategy instance
 * for partitioning. Each field is exposed through Lombok-generated getters and setters.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.RoughEquivalentClassBasedGA;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class IncrementalPartitionRoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends RoughEquivalentClassBasedGA<Chr>
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {
    /**
     * The constructor sets none of the three fields, so each one stays null until its setter runs.
     */
    private Class<? extends AttributeProcessStrategy> inspectAttributeProcessStrategyClass;
    private CapacityCalculator inspectAttributeProcessCapacityCalculator;
    private AttributeProcessStrategy incPartitionAttributeProcessStrategy;

    /**
     * Protected because the class is abstract; it only forwards the chromosome class and universe
     * size to the parent.
     */
    protected IncrementalPartitionRoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }
}
