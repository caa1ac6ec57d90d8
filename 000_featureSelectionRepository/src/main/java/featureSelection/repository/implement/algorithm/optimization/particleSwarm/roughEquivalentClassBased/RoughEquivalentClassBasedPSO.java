/*
 * Abstract particle-swarm base holding one final universe size, which is set by the Lombok
 * all-arguments constructor and read through the generated getter.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public abstract class RoughEquivalentClassBasedPSO implements ReductionAlgorithm {
    private final int universeSize;
}
