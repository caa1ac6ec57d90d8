/*
 * Describes a harmony by its code and its selected attribute indexes.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity;

public interface Harmony<Code> {
    Code getCode();

    int[] getAttributes();
}
