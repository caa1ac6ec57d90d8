package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.ReductionAlgorithm;

import lombok.AllArgsConstructor;

/**
 * A feature-selection method of the improved harmony search: the fitness of a harmony is the measure of the
 * attributes it selects by the calculation. The named subclasses pair it with a calculation family.
 */
@AllArgsConstructor
public abstract class AttributeReductionIHS implements ReductionAlgorithm {
    private final String shortName;

    @Override
    public String shortName() {
        return shortName;
    }
}
