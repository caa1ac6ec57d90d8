/*
 * Base for rough-equivalence-class fish-swarm variants: keeps the universe size fixed at
 * construction, exposed by Lombok as getUniverseSize, alongside the short name stored by the
 * parent.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.AttributeReductionFSA;

import lombok.Getter;

@Getter
public abstract class RoughEquivalentClassBasedFSA extends AttributeReductionFSA {
    private final int universeSize;

    protected RoughEquivalentClassBasedFSA(String shortName, int universeSize) {
        super(shortName);
        this.universeSize = universeSize;
    }
}
