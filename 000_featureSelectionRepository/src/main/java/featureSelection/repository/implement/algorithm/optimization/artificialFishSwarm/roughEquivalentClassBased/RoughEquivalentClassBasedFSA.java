package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

import lombok.Getter;

/**
 * An FSA on the rough equivalence class calculations, which run over the equivalence classes of the
 * universe (see the REC initiate) and need the universe size.
 */
@Getter
public abstract class RoughEquivalentClassBasedFSA extends AttributeReductionFSA {
    private final int universeSize;

    protected RoughEquivalentClassBasedFSA(String shortName, int universeSize) {
        super(shortName);
        this.universeSize = universeSize;
    }
}
