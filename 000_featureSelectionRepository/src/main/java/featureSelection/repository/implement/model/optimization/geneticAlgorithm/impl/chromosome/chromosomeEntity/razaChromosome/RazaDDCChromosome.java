package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

/**
 * Raza's chromosome for the direct dependency calculation (DDC).
 */
public class RazaDDCChromosome extends RazaChromosome {
    public RazaDDCChromosome(int[] genes) {
        super(genes);
    }
}
