/*
 * Adds a universe size to the labelled harmony-search base for the rough equivalent class
 * variants; the size is set once in the constructor and exposed through a Lombok getter.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

import lombok.Getter;

@Getter
public abstract class RoughEquivalentClassBasedIHS extends AttributeReductionIHS {
    private final int universeSize;

    protected RoughEquivalentClassBasedIHS(String shortName, int universeSize) {
        super(shortName);
        this.universeSize = universeSize;
    }
}
