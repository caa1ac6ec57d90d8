package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.RoughEquivalentClassBasedGA;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.Getter;
import lombok.Setter;

/**
 * A GA by incremental partition of rough (or nested) equivalence classes: it keeps the strategies the
 * settings give (see {@link IncrementalPartitionRoughEquivalentClassBasedOptimization}).
 *
 * @param <Chr> the type of the chromosomes.
 */
@Getter
@Setter
public abstract class IncrementalPartitionRoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends RoughEquivalentClassBasedGA<Chr>
        implements IncrementalPartitionRoughEquivalentClassBasedOptimization {
    private Class<? extends AttributeProcessStrategy> inspectAttributeProcessStrategyClass;
    private CapacityCalculator inspectAttributeProcessCapacityCalculator;
    /** The partition strategy of the dynamic-group methods. */
    private AttributeProcessStrategy incPartitionAttributeProcessStrategy;

    protected IncrementalPartitionRoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }
}
