package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

/**
 * Raza's chromosome for the rough equivalence class (S-REC, IP-REC, IP-NEC) calculations.
 */
public class RazaRECChromosome extends RazaChromosome {
    public RazaRECChromosome(int[] genes) {
        super(genes);
    }
}
