/*
 * Creates the starting population. For each chromosome, every listed attribute's gene is set
 * independently with probability generateRate, and the chromosome is built reflectively through
 * the configured class's public int[] constructor.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class NumericGeneChromosomeInitialization {
    private final NumericGeneChromosomeInitializationParameters parameters;

    public List<Chromosome<int[]>> initialize(Random random) throws ReflectiveOperationException {
        int[] attributes = parameters.getAttributes();
        List<Chromosome<int[]>> population = new ArrayList<>(parameters.getPopulation());
        for (int c = 0; c < parameters.getPopulation(); c++) {
            // Genes cover chromosomeLength positions, and attributes not in the list stay 0.
            int[] genes = new int[parameters.getChromosomeLength()];
            boolean any = false;
            for (int attribute : attributes) {
                if (random.nextDouble() < parameters.getGenerateRate()) {
                    // Attribute numbers are 1-based, so attribute 3 sets gene index 2.
                    genes[attribute - 1] = 1;
                    any = true;
                }
            }
            // Forcing one random listed attribute means no chromosome starts with nothing
            // selected, unless the list itself is empty.
            if (!any && attributes.length > 0) {
                genes[attributes[random.nextInt(attributes.length)] - 1] = 1;
            }
            population.add(parameters.getChromosomeClass().getConstructor(int[].class).newInstance((Object) genes));
        }
        return population;
    }
}
