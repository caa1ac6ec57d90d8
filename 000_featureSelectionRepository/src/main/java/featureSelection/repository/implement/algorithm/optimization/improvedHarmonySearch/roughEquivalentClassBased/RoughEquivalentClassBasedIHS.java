package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

import lombok.Getter;

/**
 * An improved harmony search on the rough equivalence class calculations, which run over the equivalence
 * classes of the universe (see the REC initiate) and need the universe size.
 */
@Getter
public abstract class RoughEquivalentClassBasedIHS extends AttributeReductionIHS {
    private final int universeSize;

    protected RoughEquivalentClassBasedIHS(String shortName, int universeSize) {
        super(shortName);
        this.universeSize = universeSize;
    }
}
