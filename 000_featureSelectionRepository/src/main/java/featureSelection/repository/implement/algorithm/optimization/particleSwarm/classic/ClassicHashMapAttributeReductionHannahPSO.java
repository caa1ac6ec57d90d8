/*
 * Particle-swarm reduction algorithm that only returns its label; it has no state and overrides
 * nothing else.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.classic;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

public class ClassicHashMapAttributeReductionHannahPSO implements ReductionAlgorithm {

    @Override
    public String shortName() {
        return "PSO-Classic(Hash)";
    }
}
