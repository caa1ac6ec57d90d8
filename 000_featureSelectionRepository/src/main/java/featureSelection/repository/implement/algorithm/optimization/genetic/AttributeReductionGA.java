package featureSelection.repository.implement.algorithm.optimization.genetic;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.Getter;

/**
 * A feature-selection method of the genetic algorithm: the fitness of a chromosome is the measure of the
 * attributes it selects by the calculation. The named subclasses pair it with a calculation family.
 *
 * @param <Chr> the type of the chromosomes.
 */
@Getter
public abstract class AttributeReductionGA<Chr extends Chromosome<?>> implements ReductionAlgorithm<Chr> {
    private final Class<Chr> chromosomeClass;

    protected AttributeReductionGA(Class<Chr> chromosomeClass) {
        this.chromosomeClass = chromosomeClass;
    }
}
