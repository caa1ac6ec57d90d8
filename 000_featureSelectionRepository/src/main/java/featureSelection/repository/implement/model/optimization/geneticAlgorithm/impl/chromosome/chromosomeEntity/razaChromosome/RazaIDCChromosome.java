/*
 * Inherits every behaviour from RazaChromosome; only the class differs, with a public int[]
 * constructor.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

public class RazaIDCChromosome extends RazaChromosome {
    public RazaIDCChromosome(int[] genes) {
        super(genes);
    }
}
