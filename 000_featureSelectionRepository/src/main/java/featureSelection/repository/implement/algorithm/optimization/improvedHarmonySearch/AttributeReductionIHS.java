/*
 * Base for the improved-harmony-search reduction algorithms; it stores the label each subclass
 * passes to the Lombok-generated constructor and returns it from shortName.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.ReductionAlgorithm;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public abstract class AttributeReductionIHS implements ReductionAlgorithm {
    private final String shortName;

    @Override
    public String shortName() {
        return shortName;
    }
}
