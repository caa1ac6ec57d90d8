/*
 * Inputs for chromosome initialisation: population count, gene array length, the 1-based
 * attributes that may be selected, the per-attribute selection probability and the chromosome
 * class.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class NumericGeneChromosomeInitializationParameters {
    private int population;
    private int chromosomeLength;
    private int[] attributes;
    private double generateRate;
    private Class<? extends Chromosome<int[]>> chromosomeClass;
}
