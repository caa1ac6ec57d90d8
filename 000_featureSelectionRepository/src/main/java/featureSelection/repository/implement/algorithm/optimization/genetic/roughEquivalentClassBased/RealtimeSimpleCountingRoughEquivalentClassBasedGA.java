/*
 * Rough-equivalence-class genetic variant reporting "GA-S-REC"; it passes the chromosome class and
 * the universe size straight to the base constructor.
 */
package featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

public class RealtimeSimpleCountingRoughEquivalentClassBasedGA<Chr extends Chromosome<?>> extends RoughEquivalentClassBasedGA<Chr> {

    public RealtimeSimpleCountingRoughEquivalentClassBasedGA(Class<Chr> chromosomeClass, int universeSize) {
        super(chromosomeClass, universeSize);
    }

    @Override
    public String shortName() {
        return "GA-S-REC";
    }
}
