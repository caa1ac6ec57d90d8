/*
 * Crosses two chromosomes into two children by swapping a run of genes in place.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.ChromosomeCrossAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * From a random gene, walking backwards (wrapping from the first gene to the last), the parents exchange
 * "switch number" genes, each gene staying at its attribute.
 */
public class ReverseSequenceChromosomeCross<Chr extends Chromosome<int[]>, FValue extends FitnessValue<?>>
        implements ChromosomeCrossAlgorithm<Chr, FValue> {

    @SuppressWarnings("unchecked")
    @Override
    public List<Chr> cross(Chr parent1, Chr parent2, int switchNum, Random random) {
        // The children start as clones, so the parents' arrays stay intact and supply the swapped
        // values.
        Chr child1 = (Chr) parent1.clone();
        Chr child2 = (Chr) parent2.clone();
        int length = child1.getCode().length;
        int start = random.nextInt(length);
        // A switchNum equal to the length or more swaps every gene, leaving each child equal to
        // the other parent.
        for (int k = 0; k < Math.min(switchNum, length); k++) {
            // floorMod wraps negative indices, e.g. length 5, start 1 and switchNum 3 swap indices
            // 1, 0 and 4.
            int i = Math.floorMod(start - k, length);
            child1.getCode()[i] = parent2.getCode()[i];
            child2.getCode()[i] = parent1.getCode()[i];
        }
        return Arrays.asList(child1, child2);
    }
}
