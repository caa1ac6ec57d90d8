package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

/**
 * Raza's chromosome for the heuristic dependency calculation (HDC).
 */
public class RazaHDCChromosome extends RazaChromosome {
    public RazaHDCChromosome(int[] genes) {
        super(genes);
    }
}
