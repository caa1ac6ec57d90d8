/*
 * Base of the fish-swarm reduction variants, holding the short name each one passes in; Lombok's
 * @AllArgsConstructor generates the one-argument constructor that sets it.
 */
package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.ReductionAlgorithm;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public abstract class AttributeReductionFSA implements ReductionAlgorithm {
    private final String shortName;

    @Override
    public String shortName() {
        return shortName;
    }
}
