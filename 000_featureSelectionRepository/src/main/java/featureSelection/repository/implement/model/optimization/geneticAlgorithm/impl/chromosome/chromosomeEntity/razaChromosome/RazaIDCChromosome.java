package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

/**
 * Raza's chromosome for the incremental dependency calculation (IDC).
 */
public class RazaIDCChromosome extends RazaChromosome {
    public RazaIDCChromosome(int[] genes) {
        super(genes);
    }
}
