/*
 * Mutates a chromosome in place: with probability mutateRate, it flips the genes of mutateNumber
 * distinct listed attributes, chosen by shuffling, and reports whether it mutated.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene;

import basic.utils.RandomUtils;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import java.util.Random;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class NumericChromosomeRandomMutation {
    private final RazaRandomMutationParameters parameters;

    public boolean mutate(Chromosome<int[]> chromosome, Random random) {
        if (random.nextDouble() >= parameters.getMutateRate()) {
            return false;
        }
        // Shuffling a copy leaves the parameters' attribute order untouched; the first
        // mutateNumber entries, or all of them if fewer, are flipped by XOR with 1.
        int[] attributes = parameters.getAttributes().clone();
        RandomUtils.shuffleArray(attributes, random);
        int[] genes = chromosome.getCode();
        for (int i = 0; i < Math.min(parameters.getMutateNumber(), attributes.length); i++) {
            genes[attributes[i] - 1] ^= 1;
        }
        return true;
    }
}
