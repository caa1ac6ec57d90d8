/*
 * Same genes and behaviour as RazaChromosome, distinguished only by its class.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

public class RazaDDCChromosome extends RazaChromosome {
    public RazaDDCChromosome(int[] genes) {
        super(genes);
    }
}
