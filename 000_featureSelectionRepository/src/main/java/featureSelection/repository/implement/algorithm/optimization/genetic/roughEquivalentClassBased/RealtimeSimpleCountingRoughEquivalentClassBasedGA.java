package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

/**
 * The GA on the simple-counting rough equivalence class calculations (S-REC, realtime counting).
 *
 * @param <Chr> the type of the chromosomes.
 */
public class RealtimeSimpleCountingRoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends RoughEquivalentClassBasedGA<Chr> {

    public RealtimeSimpleCountingRoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        return "GA-S-REC";
    }
}
