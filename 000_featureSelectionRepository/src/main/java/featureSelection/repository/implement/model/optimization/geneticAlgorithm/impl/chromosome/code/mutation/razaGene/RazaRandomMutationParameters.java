package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The parameters of {@link NumericChromosomeRandomMutation}.
 */
@Data
@AllArgsConstructor
public class RazaRandomMutationParameters {
    private Class<? extends Chromosome<int[]>> chromosomeClass;
    /** How many genes a mutation flips. */
    private Integer mutateNumber;
    /** The probability that a chromosome mutates. */
    private double mutateRate;
    /** The attributes whose genes may flip. */
    private int[] attributes;
}
