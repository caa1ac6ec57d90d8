/*
 * A RazaChromosome subtype with no extra state, constructible reflectively from an int[] array.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

public class RazaHDCChromosome extends RazaChromosome {
    public RazaHDCChromosome(int[] genes) {
        super(genes);
    }
}
