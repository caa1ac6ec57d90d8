/*
 * Base for genetic-algorithm reduction variants: keeps the chromosome class given at construction,
 * exposed by Lombok as getChromosomeClass, while each concrete subclass overrides shortName.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.Getter;

@Getter
public abstract class AttributeReductionGA<Chr extends Chromosome<?>> implements ReductionAlgorithm<Chr> {
    private final Class<Chr> chromosomeClass;

    protected AttributeReductionGA(Class<Chr> chromosomeClass) {
        this.chromosomeClass = chromosomeClass;
    }
}
