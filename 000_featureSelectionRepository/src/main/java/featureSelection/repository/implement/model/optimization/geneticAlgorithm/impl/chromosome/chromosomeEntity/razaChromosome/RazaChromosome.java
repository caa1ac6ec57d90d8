/*
 * Represents a chromosome as an int array of 0/1 genes over attribute positions.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import java.util.Arrays;
import java.util.stream.IntStream;

/** Gene {@code i} for attribute {@code i+1}; the attributes whose gene is 1 are selected. */
public class RazaChromosome implements Chromosome<int[]> {
    private int[] genes;

    public RazaChromosome(int[] genes) {
        // The array is kept, not copied; getCode hands out this same array, and mutation and
        // crossing write into it.
        this.genes = genes;
    }

    @Override
    public int[] getCode() {
        return genes;
    }

    @Override
    public int[] getAttributes() {
        // Only genes exactly 1 are selected, e.g. [1,0,1] gives {1,3}.
        return IntStream.range(0, genes.length).filter(i -> genes[i] == 1).map(i -> i + 1).toArray();
    }

    @Override
    public RazaChromosome clone() {
        try {
            RazaChromosome clone = (RazaChromosome) super.clone();
            // Copying the genes separates the clone from its source, so writes made to a child
            // during crossing never reach its parent.
            clone.genes = genes.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(genes);
    }
}
