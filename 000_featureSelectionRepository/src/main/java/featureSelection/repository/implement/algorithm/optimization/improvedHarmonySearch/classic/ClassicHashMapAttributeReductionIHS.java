package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.classic;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

/**
 * The improved harmony search on the classic calculations whose equivalence classes are gathered in a hash
 * map.
 */
public class ClassicHashMapAttributeReductionIHS extends AttributeReductionIHS {

    public ClassicHashMapAttributeReductionIHS() {
        super("IHS-Classic(Hash)");
    }
}
