package featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.ReductionAlgorithm;

import lombok.AllArgsConstructor;

/**
 * A feature-selection method of the artificial fish swarm: a fish is measured by the measure of the
 * attributes of its position by the calculation. The named subclasses pair it with a calculation family.
 */
@AllArgsConstructor
public abstract class AttributeReductionFSA implements ReductionAlgorithm {
    private final String shortName;

    @Override
    public String shortName() {
        return shortName;
    }
}
