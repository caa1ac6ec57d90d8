package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity;

/**
 * A harmony of the improved harmony search: a code of notes that selects attributes.
 *
 * @param <Code> the type of the code.
 */
public interface Harmony<Code> {
    /**
     * @return the code (the live notes).
     */
    Code getCode();

    /**
     * @return the attributes the notes select, ascending.
     */
    int[] getAttributes();
}
