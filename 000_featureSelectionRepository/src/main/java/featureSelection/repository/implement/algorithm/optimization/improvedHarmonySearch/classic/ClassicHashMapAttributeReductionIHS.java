/*
 * Improved-harmony-search variant whose only content is the label it passes to the base
 * constructor.
 */
package featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.classic;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.AttributeReductionIHS;

public class ClassicHashMapAttributeReductionIHS extends AttributeReductionIHS {

    public ClassicHashMapAttributeReductionIHS() {
        super("IHS-Classic(Hash)");
    }
}
