package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A binary PSO on the rough equivalence class calculations, which run over the equivalence classes of the
 * universe (see the REC initiate) and need the universe size.
 */
@Getter
@AllArgsConstructor
public abstract class RoughEquivalentClassBasedPSO implements ReductionAlgorithm {
    private final int universeSize;
}
