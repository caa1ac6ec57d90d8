/*
 * Adds nothing to RazaChromosome; it is a separate type built through its public int[]
 * constructor.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

public class RazaClassicChromosome extends RazaChromosome {
    public RazaClassicChromosome(int[] genes) {
        super(genes);
    }
}
