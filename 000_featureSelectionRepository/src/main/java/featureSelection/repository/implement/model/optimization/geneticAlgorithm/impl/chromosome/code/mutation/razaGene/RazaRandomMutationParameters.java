/*
 * Mutation settings: the chromosome class, how many attribute genes to flip, the chance that a
 * chromosome mutates at all, and the 1-based attributes eligible for flips.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RazaRandomMutationParameters {
    private Class<? extends Chromosome<int[]>> chromosomeClass;
    private Integer mutateNumber;
    private double mutateRate;
    private int[] attributes;
}
