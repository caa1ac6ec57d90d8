/*
 * Base for rough-equivalence-class genetic variants: adds the universe size, fixed at construction
 * and read through Lombok's getUniverseSize, to the chromosome class held by the parent.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased;

import featureSelection.repository.implement.algorithm.optimization.genetic.AttributeReductionGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.Getter;

@Getter
public abstract class RoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends AttributeReductionGA<Chr> {
    private final int universeSize;

    protected RoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass);
        this.universeSize = universeSize;
    }
}
