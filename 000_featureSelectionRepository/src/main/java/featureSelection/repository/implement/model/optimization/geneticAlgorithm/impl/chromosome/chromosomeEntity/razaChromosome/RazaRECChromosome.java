/*
 * No members beyond RazaChromosome's; its int[] constructor fits reflective chromosome
 * initialisation.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

public class RazaRECChromosome extends RazaChromosome {
    public RazaRECChromosome(int[] genes) {
        super(genes);
    }
}
