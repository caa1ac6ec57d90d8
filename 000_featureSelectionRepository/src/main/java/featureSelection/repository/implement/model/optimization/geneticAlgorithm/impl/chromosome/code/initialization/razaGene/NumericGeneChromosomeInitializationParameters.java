package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The parameters of {@link NumericGeneChromosomeInitialization}.
 */
@Data
@AllArgsConstructor
public class NumericGeneChromosomeInitializationParameters {
    private int population;
    /** The number of genes: one per condition attribute. */
    private int chromosomeLength;
    /** The attributes whose genes may be set. */
    private int[] attributes;
    /** The probability that a gene of the attributes is set. */
    private double generateRate;
    private Class<? extends Chromosome<int[]>> chromosomeClass;
}
