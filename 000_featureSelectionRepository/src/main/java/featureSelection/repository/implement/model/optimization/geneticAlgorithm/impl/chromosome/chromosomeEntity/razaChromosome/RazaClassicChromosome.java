package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

/**
 * Raza's chromosome for the classic calculations.
 */
public class RazaClassicChromosome extends RazaChromosome {
    public RazaClassicChromosome(int[] genes) {
        super(genes);
    }
}
